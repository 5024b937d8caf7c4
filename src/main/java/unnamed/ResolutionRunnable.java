/*
 * Main-thread task that tries to resolve a failed Google API connection for a zal lifecycle, and
 * it returns at once if zal.zaa is false. It then takes the first route that applies. A result
 * with its own resolution starts that resolution through GoogleApiActivity with request code 1.
 * When getErrorResolutionIntent finds an intent for the error code, zac.zaa runs with request code
 * 2. SERVICE_UPDATING shows a dialog and registers an ErrorDialogCallback. Any other result goes
 * back to zal.zaa with its client id.
 */
package unnamed;

import android.app.Dialog;
import android.app.PendingIntent;

import androidx.annotation.MainThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.zal;
import com.google.android.gms.common.internal.Preconditions;

public final class ResolutionRunnable implements Runnable {
    public final zal lifecycle;
    public final ConnectionState result;

    public ResolutionRunnable(zal lifecycle, ConnectionState result) {
        this.lifecycle = lifecycle;
        this.result = result;
    }

    @Override
    @MainThread
    public final void run() {
        if (!this.lifecycle.zaa) {
            return;
        }
        ConnectionResult result = this.result.connectionResult;
        if (result.hasResolution()) {
            // Request code 1 here and code 2 on the error-dialog path let the two kinds of launch
            // be told apart.
            this.lifecycle.mLifecycleFragment.startActivityForResult(
                    GoogleApiActivity.zaa(this.lifecycle.getActivity(),
                            (PendingIntent) Preconditions.checkNotNull(result.getResolution()),
                            this.result.clientId,
                            false),
                    1);
            return;
        }
        if (this.lifecycle.zac.getErrorResolutionIntent(this.lifecycle.getActivity(), result.getErrorCode(), null) != null) {
            this.lifecycle.zac.zaa(this.lifecycle.getActivity(), this.lifecycle.mLifecycleFragment,
                    result.getErrorCode(), 2, this.lifecycle);
            return;
        }
        if (result.getErrorCode() == ConnectionResult.SERVICE_UPDATING) {
            Dialog alertDialog = GoogleApiAvailability.zaa(this.lifecycle.getActivity(), this.lifecycle);
            this.lifecycle.zac.zaa(this.lifecycle.getActivity().getApplicationContext(),
                    new ErrorDialogCallback(this, alertDialog));
            return;
        }
        // When nothing can be shown, zaa receives the result and its client id.
        lifecycle.zaa(result, this.result.clientId);
    }
}
