/*
 * GservicesValue for Integer values, created from a key and an Integer default.
 */
package unnamed;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class IntegerGservicesValue extends GservicesValue {
    public IntegerGservicesValue(String key, Integer defaultValue) {
        // The base class keeps the key and the default; zza casts zzb back to Integer.
        super(key, defaultValue);
    }

    @Override
    public final Object zza(String key) {
        Preconditions.checkNotNull(null);
        return ((GservicesValue.a) null).a(zza, (Integer) this.zzb);
    }
}
