/*
 * Treats an int as valid when zzbv.zzf.zzb.zza maps it to a non-null value; one shared INSTANCE is
 * provided.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbv;
import com.google.android.gms.internal.measurement.zzif;

public final class EnumValidityChecker implements zzif {
    public static final zzif INSTANCE = new EnumValidityChecker();

    @Override
    public final boolean zza(int i) {
        return zzbv.zzf.zzb.zza(i) != null;
    }
}
