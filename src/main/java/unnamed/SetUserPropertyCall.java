/*
 * Queued call that sets a user property through the zzv service of a zzag. The name, origin, value
 * and overwrite flag are captured at construction and sent when a runs.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzag;
import com.google.android.gms.internal.measurement.zzv;

public final class SetUserPropertyCall extends zzag.b {
    public final zzag owner;
    public final String name;
    public final String origin;
    public final Object value;
    public final boolean overwrite;

    public SetUserPropertyCall(zzag owner, String name, String origin, Object value, boolean overwrite) {
        // owner.super(true) creates this inner zzag.b object bound to owner, passing true to the
        // base constructor.
        owner.super(true);
        this.owner = owner;
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.overwrite = overwrite;
    }

    @Override
    public final void a() throws RemoteException {
        zzv service = zzag.c(this.owner);
        String str = this.name;
        String str2 = this.origin;
        Object obj = this.value;
        // The value is wrapped in an ObjectWrapper so an object of any type can be passed to the
        // service. A RemoteException from the service propagates to the caller of a.
        service.setUserProperty(str, str2, new ObjectWrapper<>(obj), this.overwrite, this.a);
    }
}
