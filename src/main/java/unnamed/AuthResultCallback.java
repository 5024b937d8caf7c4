/*
 * Completes a pending header result from a string callback: a non-null response is wrapped in a
 * zzax result, and a null one becomes a failure result built from status code 3006.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth.zzaj;
import com.google.android.gms.internal.auth.zzax;

public final class AuthResultCallback extends zzaj {
    public final PendingHeaderResult pendingResult;

    public AuthResultCallback(PendingHeaderResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void zzb(String response) {
        if (response != null) {
            this.pendingResult.setResult(new zzax(response));
        } else {
            this.pendingResult.setResult(SpatulaHeaderApiMethod.headerResultFromStatus(new Status(3006)));
        }
    }
}
