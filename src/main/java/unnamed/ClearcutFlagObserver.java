/*
 * Reacts to every content change notification by calling set(true) on the static field zzy.c,
 * whatever the selfChange argument.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.google.android.gms.internal.clearcut.zzy;

public final class ClearcutFlagObserver extends ContentObserver {
    public ClearcutFlagObserver(Handler handler) {
        // A null Handler makes onChange run on the thread that delivers the notification instead
        // of being posted to a looper.
        super(null);
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        zzy.c.set(true);
    }
}
