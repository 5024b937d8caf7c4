/*
 * Runnable that, each time it runs, builds a WorkSchedulingSection for the held WorkInitializer
 * and passes it to runCriticalSection on that initializer's d field.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;

public final class WorkInitializerRunnable implements Runnable {

    public final WorkInitializer initializer;

    public WorkInitializerRunnable(WorkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        WorkInitializer wi = this.initializer;
        wi.d.runCriticalSection(new WorkSchedulingSection(wi));
    }
}
