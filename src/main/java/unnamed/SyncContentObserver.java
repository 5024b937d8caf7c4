/*
 * Content observer that forwards every change notification to the stored zzct by calling its zzb
 * method, whatever the selfChange flag.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.google.android.gms.internal.measurement.zzct;

public final class SyncContentObserver extends ContentObserver {
    public final zzct syncer;

    public SyncContentObserver(zzct target, Handler handler) {
        // With a null Handler, onChange runs on the notifying thread rather than on a looper.
        super(null);
        this.syncer = target;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        this.syncer.zzb();
    }
}
