/*
 * Creates the components of a zzkl service in a fixed order, stores each one in its field, then
 * sets l and calls zza.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzjr;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzkl;
import com.google.android.gms.measurement.internal.zzks;

public final class ServiceInitRunnable implements Runnable {
    public final zzkl service;
    public final zzks config;

    public ServiceInitRunnable(zzkl service, zzks config) {
        this.service = service;
        this.config = config;
    }

    @Override
    public final void run() {
        zzkl service = this.service;
        zzks config = this.config;
        // This call on the zzp() result runs before any component is created.
        service.k.zzp().zzc();
        rD rd = new rD(service);
        // zzak is called on each new component before it is stored, so the field receives an
        // instance that has already had that call.
        rd.zzak();
        service.d = rd;
        // This runs after d has been assigned and passes service.b to the result of k.zza().
        service.k.zza().a(service.b);
        zzjr jr = new zzjr(service);
        jr.zzak();
        service.j = jr;
        JH jh = new JH(service);
        jh.zzak();
        service.g = jh;
        DG dg = new DG(service);
        dg.zzak();
        service.i = dg;
        zzkh kh = new zzkh(service);
        kh.zzak();
        service.f = kh;
        // uF is stored without a zzak call, unlike the components above.
        service.e = new uF(service);
        // The p and q counts are only compared for logging. A mismatch writes the message with
        // both values, but initialization still finishes.
        if (service.p != service.q) {
            service.k.zzq().zze().zza("Not all upload components initialized", Integer.valueOf(service.p), Integer.valueOf(service.q));
        }
        // l is set to true before zza runs.
        service.l = true;
        this.service.zza();
    }
}
