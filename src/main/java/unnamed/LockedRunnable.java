/*
 * Runs SyncOwner.runLocked while holding the owner's lock and releases it in finally, so an
 * exception cannot leave the lock held.
 */
package unnamed;

public final class LockedRunnable implements Runnable {
    public final SyncOwner owner;

    public LockedRunnable(SyncOwner syncOwner) {
        this.owner = syncOwner;
    }

    @Override
    public final void run() {
        this.owner.lock.lock();
        try {
            SyncOwner.runLocked(this.owner);
        } finally {
            this.owner.lock.unlock();
        }
    }
}
