/*
 * Adapts zzck by forwarding each int to zzgt.zza.zzb.zzbe and returning its zzcj result.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcj;
import com.google.android.gms.internal.clearcut.zzck;
import com.google.android.gms.internal.clearcut.zzgt;

public final class ClearcutEnumLookup implements zzck {
    @Override
    public final zzcj zzb(int i) {
        return zzgt.zza.zzb.zzbe(i);
    }
}
