/*
 * Wraps a request for the cached app instance id as a task bound to the given zzag: one hook
 * forwards the stored callback to getCachedAppInstanceId on the object from zzag.c, the other
 * hands that callback null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzag;
import com.google.android.gms.internal.measurement.zzt;

public final class AppInstanceIdCallback extends zzag.b {
    public final zzt callback;
    public final zzag service;

    public AppInstanceIdCallback(zzag service, zzt callback) {
        service.super(true);
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        zzag.c(service).getCachedAppInstanceId(callback);
    }

    @Override
    public final void b() {
        callback.zza(null);
    }
}
