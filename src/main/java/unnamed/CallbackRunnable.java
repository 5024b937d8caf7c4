/*
 * Wraps a RemovalCallback.ActionCallback in a Runnable so it can be posted or scheduled; each run
 * calls onAction once.
 */
package unnamed;

public class CallbackRunnable implements Runnable {
    public final RemovalCallback.ActionCallback callback;

    public CallbackRunnable(RemovalCallback owner, RemovalCallback.ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.onAction();
    }
}
