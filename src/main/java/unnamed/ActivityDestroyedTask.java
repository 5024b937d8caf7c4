/*
 * Runs a task whose a() reports that the stored activity was destroyed. It gets a zzv from zzag.c,
 * using the zzag instance enclosing outer, and calls its onActivityDestroyed.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzag;
import com.google.android.gms.internal.measurement.zzv;

public final class ActivityDestroyedTask extends zzag.b {
    public final zzag.c outer;
    public final Activity activity;

    public ActivityDestroyedTask(zzag.c cVar, Activity activity) {
        // zzag.b is an inner class, so its constructor must be called on an enclosing zzag
        // instance; this one is taken from cVar.
        cVar.this$0.super(true);
        this.outer = cVar;
        this.activity = activity;
    }

    @Override
    public final void a() throws RemoteException {
        zzv service = zzag.c(outer.this$0);
        Activity activity = this.activity;
        // The activity is passed wrapped in an ObjectWrapper, with the field b inherited from the
        // superclass.
        service.onActivityDestroyed(new ObjectWrapper<>(activity), this.b);
    }
}
