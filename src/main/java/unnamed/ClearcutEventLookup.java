package unnamed;

import com.google.android.gms.internal.clearcut.zzcj;
import com.google.android.gms.internal.clearcut.zzck;
import com.google.android.gms.internal.clearcut.zzge;

/**
 * Maps a number to its enum value.
 */
public final class ClearcutEventLookup implements zzck {
    /**
     * The whole lookup is delegated. No range check happens here.
     */
    @Override
    public final zzcj zzb(int i) {
        return zzge.zzv.zzb.zzbc(i);
    }
}
