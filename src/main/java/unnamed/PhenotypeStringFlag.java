/*
 * String-valued flag built on zzae. zza reads the string stored under the key in f from
 * SharedPreferences and returns null when there is none, and zzb returns its input unchanged. The
 * constructor passes null as the fourth superclass argument.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.internal.clearcut.zzae;
import com.google.android.gms.internal.clearcut.zzao;

public final class PhenotypeStringFlag extends zzae {
    @Override
    public final Object zza(SharedPreferences sharedPreferences) {
        // getString throws ClassCastException when the key holds a value of another type. That
        // case is logged with the key and treated as if no value were stored.
        try {
            return sharedPreferences.getString(this.f, null);
        } catch (ClassCastException e) {
            String key = this.f;
            Log.e("PhenotypeFlag", new StringBuilder(String.valueOf(key).length() + 48).append("Invalid string value in SharedPreferences for ").append(key).toString(), e);
            return null;
        }
    }

    public PhenotypeStringFlag(zzao zzao, String str, String str2) {
        super(zzao, str, str2, null);
    }

    @Override
    public final Object zzb(String str) {
        return str;
    }
}
