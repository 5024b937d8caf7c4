/*
 * FlagValueSource whose accessors all throw NoSuchMethodError, so any read through this source
 * fails immediately.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzjj;

public final class UnsupportedFlagSource implements FlagValueSource {
    @Override
    public final int getIntValue() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean getBooleanValue() {
        throw new NoSuchMethodError();
    }

    @Override
    public final zzjj getValue() {
        throw new NoSuchMethodError();
    }
}
