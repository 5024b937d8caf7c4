/*
 * Connection and failure callbacks bound to a zaaf instance. On connect, it requires the zaaf's r
 * and k fields to be non-null and passes a new SignInResponseCallbacks wrapping the same zaaf to
 * k.zaa. On failure, it holds the zaaf's b lock while it either calls d() then b(), when l is set
 * and the result has no resolution, or otherwise hands the result to b(ConnectionResult).
 * Suspension is ignored.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zaaf;
import com.google.android.gms.common.internal.Preconditions;

public final class SignInConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public final zaaf manager;

    public SignInConnectionCallbacks(zaaf zaaf, AccessMarker item) {
        manager = zaaf;
    }

    @Override
    public final void onConnected(@Nullable Bundle connectionHint) {
        Preconditions.checkNotNull(this.manager.r);
        Preconditions.checkNotNull(this.manager.k);
        this.manager.k.zaa(new SignInResponseCallbacks(this.manager));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        this.manager.b.lock();
        try {
            if (this.manager.l && !result.hasResolution()) {
                this.manager.d();
                this.manager.b();
                return;
            }
            this.manager.b(result);
        } finally {
            // Unlocking in finally releases the lock on the early return as well as when any of
            // the calls throws.
            this.manager.b.unlock();
        }
    }
}
