/*
 * Reports an account-transfer call's outcome through the holder it was built with. onFailure
 * passes the holder's d and the Status to AccountTransferClient.a, and zzd calls setResult(null)
 * on d.
 */
package unnamed;

import com.google.android.gms.auth.api.accounttransfer.AccountTransferClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth.zzs;

/** Callback that sets the result of an account transfer request. */
public final class TransferResultCallback extends zzs {

  public final AccountTransferClient.c clientHolder;

  public TransferResultCallback(AccountTransferClient.c clientHolder) {
    this.clientHolder = clientHolder;
  }

  @Override
  public final void onFailure(Status status) {
    AccountTransferClient.a(clientHolder.d, status);
  }

  @Override
  public final void zzd() {
    clientHolder.d.setResult(null);
  }

}
