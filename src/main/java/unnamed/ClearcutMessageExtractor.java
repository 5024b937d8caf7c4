/*
 * Transformer whose extract casts its input to zzcg and returns zza(zzcg.zzg.zzkg, null, null).
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcg;

public final class ClearcutMessageExtractor implements Transformer {
    @Override
    public final Object extract(Object object) {
        return ((zzcg) object).zza(zzcg.zzg.zzkg, null, null);
    }
}
