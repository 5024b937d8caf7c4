/*
 * Runs a deferred step on a zzii: passes the event, false and the captured timestamp to a, then
 * clears the service's zza field and passes null to zzg().zza.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzii;
import com.google.android.gms.measurement.internal.zzij;

public final class DelayedCallbackRunnable implements Runnable {
    public final zzij event;
    public final long timestamp;
    public final zzii service;

    public DelayedCallbackRunnable(zzii service, zzij event, long timestamp) {
        this.service = service;
        this.event = event;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.service.a(this.event, false, this.timestamp);
        zzii service = this.service;
        service.zza = null;
        service.zzg().zza((zzij) null);
    }
}
