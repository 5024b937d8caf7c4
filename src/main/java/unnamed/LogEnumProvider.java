package unnamed;

import com.google.android.gms.internal.clearcut.zzcj;
import com.google.android.gms.internal.clearcut.zzck;
import com.google.android.gms.internal.clearcut.zzge;

/**
 * Maps a number to its {@code zzge.zzo.zzb} enum constant.
 */
public final class LogEnumProvider
        implements zzck {
    @Override
    public final zzcj zzb(int from) {
        // Whatever zzaw returns for an unrecognised number is passed through unchanged.
        return zzge.zzo.zzb.zzaw(from);
    }
}
