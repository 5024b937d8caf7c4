/*
 * Content observer that calls zzw on the wrapped zzau every time the observed content reports a
 * change.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.google.android.gms.internal.vision.zzau;

public final class ChangeObserver extends ContentObserver {
    public final zzau detector;

    public ChangeObserver(zzau owner, Handler handler) {
        super(null);
        this.detector = owner;
    }

    @Override
    public final void onChange(boolean z) {
        // The selfChange flag is ignored, so every notification triggers the same call.
        this.detector.zzw();
    }
}
