/*
 * Deferred measurement task for a zzhb service. When run, it first passes the event to the
 * instance method a, then passes it to the static a together with the stored flags, timestamp and
 * persist value.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzhb;

public final class MeasurementRunnable implements Runnable {
    public final zzhb service;
    public final zzac event;
    public final int eventFlags;
    public final long timestamp;
    public final boolean persist;

    public MeasurementRunnable(zzhb service, zzac event, int eventFlags, long timestamp, boolean persist) {
        this.service = service;
        this.event = event;
        this.eventFlags = eventFlags;
        this.timestamp = timestamp;
        this.persist = persist;
    }

    @Override
    public final void run() {
        this.service.a(this.event);
        // The fifth argument is always false in this call, and persist is passed separately after
        // it.
        zzhb.a(this.service, this.event, this.eventFlags, this.timestamp, false, this.persist);
    }
}
