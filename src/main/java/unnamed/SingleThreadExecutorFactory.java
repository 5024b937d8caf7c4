/*
 * Supplies PooledExecutorsProvider with single-thread scheduled executors by delegating to
 * zze.a.zza, passing 1 and zzj.zza as given and returning its result.
 */
package unnamed;

import com.google.android.gms.common.providers.PooledExecutorsProvider;
import com.google.android.gms.internal.common.zze;
import com.google.android.gms.internal.common.zzj;

import java.util.concurrent.ScheduledExecutorService;

public final class SingleThreadExecutorFactory implements PooledExecutorsProvider.PooledExecutorFactory {
    @Override // com.google.android.gms.common.providers.PooledExecutorsProvider.PooledExecutorFactory
    public final ScheduledExecutorService newSingleThreadScheduledExecutor() {
        return zze.a.zza(1, zzj.zza);
    }
}
