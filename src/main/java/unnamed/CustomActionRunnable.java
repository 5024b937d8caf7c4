/*
 * Runs a custom action for a caller identified by its binder. The binder taken from callbacks is
 * looked up with c.get on the outer service reached through connection.this$0. The action, extras,
 * found record and result receiver are then passed to that service's a method.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

public class CustomActionRunnable implements Runnable {

    public final MediaBrowserServiceCompat.g connection;
    public final MediaBrowserServiceCompat.h callbacks;
    public final String action;
    public final Bundle extras;
    public final ResultReceiver resultReceiver;

    public CustomActionRunnable(MediaBrowserServiceCompat.g connection, MediaBrowserServiceCompat.h callbacks, String action, Bundle extras, ResultReceiver resultReceiver) {
        this.connection = connection;
        this.callbacks = callbacks;
        this.action = action;
        this.extras = extras;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public void run() {
        IBinder b = ((MediaBrowserServiceCompat.i) callbacks).a();
        MediaBrowserServiceCompat.a connectionInfo = connection.this$0.c.get(b);
        // A binder with no entry in c means the caller is not registered, so the request is logged
        // and dropped without touching resultReceiver.
        if (connectionInfo == null) {
            Log.w("MBServiceCompat", "sendCustomAction for callback that isn't registered action="
                    + action + ", extras=" + extras);
            return;
        }
        connection.this$0.a(action, extras, connectionInfo, resultReceiver);
    }
}
