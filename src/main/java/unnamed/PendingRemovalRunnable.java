/*
 * Deferred removal of one transition item. When run, it takes the item off the pending list and
 * passes it to the removal callback.
 */
package unnamed;

import java.util.List;

public class PendingRemovalRunnable implements Runnable {

    public final RemovalCallback removalCallback;
    public final List pendingList;
    public final TransitionController.TransitionItem item;
    public PendingRemovalRunnable(RemovalCallback removalCallback, List pendingList, TransitionController.TransitionItem item ) {
        this.removalCallback = removalCallback;
        this.pendingList = pendingList;
        this.item = item;

    }

    public void run() {
        // The contains check makes a repeat run, or a run after the item has already left the
        // list, do nothing.
        if (this.pendingList.contains(this.item)) {
            this.pendingList.remove(this.item);
            this.removalCallback.remove(this.item);
        }
    }
}
