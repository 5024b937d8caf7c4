/*
 * Completes a pending Status result for a zaar owner. It first calls zaa on the Storage obtained
 * through zaar.c, then reconnects the owner when the status succeeded and the owner is still
 * connected. It then hands the status to the pending result, and disconnects the client last when
 * asked to.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.internal.zaar;

public final class ClearAccountResultCallback implements ResultCallback<Status> {
    public ClearAccountResultCallback(zaar owner, StatusPendingResult result, boolean disconnect, GoogleApiClient client) {
        this.owner = owner;
        this.result = result;
        this.disconnect = disconnect;
        this.client = client;
    }

    @Override
    public final void onResult(@NonNull Status status) {
        Storage.getInstance(zaar.c(this.owner)).zaa();
        if (status.isSuccess() && this.owner.isConnected()) {
            this.owner.reconnect();
        }

        // Set before the optional disconnect, so anyone waiting on the result gets the status
        // first.
        this.result.setResult(status);
        if (this.disconnect) {
            this.client.disconnect();
        }

    }

    public final boolean disconnect;
    public final GoogleApiClient client;
    public final StatusPendingResult result;
    public final zaar owner;
}
