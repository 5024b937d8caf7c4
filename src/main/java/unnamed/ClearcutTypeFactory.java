/*
 * Answers each zzb lookup by passing its int argument to zzt.zza.zzd.zzd and returning the zzcj it
 * gives.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcj;
import com.google.android.gms.internal.clearcut.zzck;
import com.google.android.gms.internal.clearcut.zzt;

public final class ClearcutTypeFactory implements zzck {
    @Override
    public final zzcj zzb(int paramClass) {
        return zzt.zza.zzd.zzd(paramClass);
    }
}
