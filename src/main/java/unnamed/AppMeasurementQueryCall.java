/*
 * Wraps one query as a Callable; call takes a component from the stored zzfz, passes the request's
 * zza, the app id and the origin to its zze().a(...) and returns that result unchanged.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzfz;
import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.Callable;

public final class AppMeasurementQueryCall implements Callable {
    public final String appId;
    public final zzn appRequest;
    public final String origin;
    public final zzfz measurementService;

    public AppMeasurementQueryCall(zzfz service, zzn request, String appId, String origin) {
        this.measurementService = service;
        this.appRequest = request;
        this.appId = appId;
        this.origin = origin;
    }

    @Override
    public final Object call() {
        // Runs f() on the same component first, and the lookup starts only after it returns.
        zzfz.a(this.measurementService).f();
        return zzfz.a(this.measurementService).zze().a(this.appRequest.zza, this.appId, this.origin);
    }
}
