package unnamed;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Implementation of {@link BaseGmsClient.SignOutCallbacks} that posts a
 * {@link SignOutCompleteRunnable} to the {@link GoogleApiManager} handler once sign-out completes.
 */
public final class SignOutCallbackAdapter implements BaseGmsClient.SignOutCallbacks {

    public final GoogleApiManager.zaa apiHandler;

    public SignOutCallbackAdapter(GoogleApiManager.zaa apiHandler) {
        this.apiHandler = apiHandler;
    }

    @Override
    public final void onSignOutComplete() {
        // The runnable is posted rather than run inline, so completion handling happens later on
        // the returned handler's thread.
        GoogleApiManager.a(this.apiHandler.this$0).post(new SignOutCompleteRunnable(this));
    }
}
