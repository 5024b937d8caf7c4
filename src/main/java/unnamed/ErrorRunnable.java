/*
 * Holds a GoogleApiManager.zaa and a fixed error code so the call to a can be queued as a Runnable
 * and run later.
 */
package unnamed;

import com.google.android.gms.common.api.internal.GoogleApiManager;

public final class ErrorRunnable implements Runnable {
    public final int errorCode;
    public final GoogleApiManager.zaa manager;

    public ErrorRunnable(GoogleApiManager.zaa manager, int errorCode) {
        this.manager = manager;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        this.manager.a(this.errorCode);
    }
}
