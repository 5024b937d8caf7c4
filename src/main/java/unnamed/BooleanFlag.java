/*
 * Flag type whose converter returns a Boolean unchanged and maps a String matching one of two zzcp
 * patterns to true or false; any other value is logged as invalid and yields null.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.internal.measurement.zzcp;
import com.google.android.gms.internal.measurement.zzdh;
import com.google.android.gms.internal.measurement.zzdm;

public final class BooleanFlag extends zzdh<Boolean> {
  public BooleanFlag(zzdm<?> property, String name, Boolean defaultValue, boolean inWorker) {
    // inWorker is not passed on; the superclass always receives true and null for its last two
    // arguments.
    super(property, name, defaultValue, true, null);
  }

  @Override
  public final Boolean a(Object value) {
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    if (value instanceof String) {
      // The true pattern is tested before the false one.
      if (zzcp.zzb.matcher((String) value).matches()) {
        return true;
      } else if (zzcp.zzc.matcher((String) value).matches()) {
        return false;
      }
    }
    String valueOf = super.zzb();
    String valueOf2 = String.valueOf(value);
    Log.e("PhenotypeFlag", new StringBuilder(valueOf2.length() + StringUtils2.sizeOf(valueOf, 28)).append("Invalid boolean value for ").append(valueOf).append(": ").append(valueOf2).toString());
    return null;
  }
}
