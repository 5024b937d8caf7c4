/*
 * Completes the holder's task with the byte array that the account transfer call delivers, so code
 * waiting on that task receives exactly those bytes.
 */
package unnamed;

import com.google.android.gms.auth.api.accounttransfer.AccountTransferClient;

public final class AccountTransferResultCallback extends AccountTransferClient.a<byte[]> {

    public final ByteArrayTransferTask holder;

    public AccountTransferResultCallback(ByteArrayTransferTask holder, AccountTransferClient.b callback) {
        super(callback);
        this.holder = holder;
    }

    @Override
    public final void zza(byte[] param) {
        holder.completionSource.setResult(param);
    }
}
