/*
 * Lets a ConnectionCallbacks be used where BaseGmsClient expects BaseConnectionCallbacks. It keeps
 * no state apart from the wrapped callbacks, so the connection bundle and the suspension cause
 * reach them unchanged.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Adaptador que implementa {@link BaseGmsClient.BaseConnectionCallbacks} y
 * reenvía cada llamada a {@link ConnectionCallbacks}
 */
public final class ConnectionCallbacksAdapter implements BaseGmsClient.BaseConnectionCallbacks {
    public final ConnectionCallbacks callbacks;

    public ConnectionCallbacksAdapter(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        // The bundle may be null, as the annotation allows, and is passed on without a check.
        callbacks.onConnected(bundle);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        callbacks.onConnectionSuspended(cause);
    }
}
