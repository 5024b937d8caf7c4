/*
 * Critical section run under a SynchronizationGuard: it loads every active transport context from
 * the initializer's b and passes each one to c's schedule with the value 1. It returns null
 * because it has no result.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class WorkSchedulingSection implements SynchronizationGuard.CriticalSection {
    public final WorkInitializer initializer;

    public WorkSchedulingSection(WorkInitializer workInitializer) {
        this.initializer = workInitializer;
    }

    @Override
    public Object execute() {
        for (TransportContext transportContext : this.initializer.b.loadActiveContexts()) {
            this.initializer.c.schedule(transportContext, 1);
        }

        return null;
    }
}
