/*
 * Forwards an activity-started event: the constructor records the owner and activity, and a()
 * wraps the activity in an ObjectWrapper and passes it, with the inherited b, to
 * onActivityStarted.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzag;

public final class ActivityStartedCallback extends zzag.b {
    public final zzag.c owner;
    public final Activity activity;

    public ActivityStartedCallback(zzag.c owner, Activity activity) {
        owner.this$0.super(true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void a() throws RemoteException {
        zzag.c(owner.this$0).onActivityStarted(new ObjectWrapper<>(this.activity), this.b);
    }
}
