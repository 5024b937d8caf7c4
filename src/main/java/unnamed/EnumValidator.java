/*
 * Enum check that accepts an int only when zzfl.zzg.zzd.zzad returns a non-null value for it.
 * instance is the shared copy.
 */
package unnamed;

import com.google.android.gms.internal.vision.zzfl;
import com.google.android.gms.internal.vision.zzij;

public final class EnumValidator implements zzij {
    public static final zzij instance = new EnumValidator();

    @Override
    public final boolean zzg(int i) {
        return zzfl.zzg.zzd.zzad(i) != null;
    }
}
