/*
 * Account-transfer call that produces a byte array. It keeps the request and, in a(), sends it to
 * the given service together with an AccountTransferResultCallback built from this object.
 */
package unnamed;

import com.google.android.gms.auth.api.accounttransfer.AccountTransferClient;
import com.google.android.gms.internal.auth.zzad;
import com.google.android.gms.internal.auth.zzz;

public final class TaskHolder extends AccountTransferClient.b<byte[]> {

    public final zzad request;

    public TaskHolder(
            AccountTransferClient accountTransferClient,
            zzad request) {
        super(null);
        this.request = request;
    }

    @Override
    public final void a(zzz service) {
        service.zza(new AccountTransferResultCallback(this, this), request);
    }
}
