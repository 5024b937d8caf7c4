/*
 * Executor decorator that hands each task to the delegate wrapped in SafeRunnable, which catches
 * any Exception the task throws and logs it instead of letting it reach the delegate's thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ExecutorWrapper implements Executor {

    public final Executor delegate;

    public ExecutorWrapper(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable runnable) {
        delegate.execute(new SafeRunnable(runnable));
    }

    static class SafeRunnable implements Runnable {

        public final Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // Only Exception is caught, so Errors still propagate.
            try {
                runnable.run();
            } catch (Exception ex) {
                com.google.android.datatransport.runtime.logging.Logging.e(
                        "Executor",
                        "Background execution failure.",
                        ex
                );
            }
        }
    }
}
