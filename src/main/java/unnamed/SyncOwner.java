/*
 * Pairs a Runnable with its own ReentrantLock; runLocked runs the owner's stored task on the
 * calling thread.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SyncOwner {
    public final Lock lock = new ReentrantLock();
    public final Runnable task;

    public SyncOwner(Runnable task) {
        this.task = task;
    }

    public static void runLocked(SyncOwner owner) {
        owner.task.run();
    }
}
