/*
 * Maps an int to a zzcj value by delegating to zzge.zzn.zzb.zzau and returns that result
 * unchanged.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzcj;
import com.google.android.gms.internal.clearcut.zzck;
import com.google.android.gms.internal.clearcut.zzge;

public final class EventLiteLookup implements zzck {
    @Override
    public final zzcj zzb(int i) {
        return zzge.zzn.zzb.zzau(i);
    }
}
