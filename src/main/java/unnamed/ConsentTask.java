/*
 * Task that forwards a consent Bundle to the measurement service: a() calls setConsent on the
 * object returned by zzag.c, with the bundle and the inherited field a.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzag;

public final class ConsentTask extends zzag.b {
    public final zzag service;
    public final Bundle consentBundle;

    public ConsentTask(zzag service, Bundle consentBundle) {
        // A qualified super call is needed because zzag.b is an inner class of zzag.
        service.super(true);
        this.service = service;
        this.consentBundle = consentBundle;
    }

    @Override
    public final void a() throws RemoteException {
        zzag.c(this.service).setConsent(this.consentBundle, super.a);
    }
}
