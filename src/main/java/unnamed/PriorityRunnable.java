/*
 * Runnable wrapper that sets the running thread's Android priority and then runs the wrapped task;
 * the priority is not restored afterward.
 */
package unnamed;

import android.os.Process;

public final class PriorityRunnable implements Runnable {
    public final int priority;
    public final Runnable runnable;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(this.priority);
        this.runnable.run();
    }
}
