/*
 * Sign-in call for a GoogleApiClient. doExecute casts the client to zbe and its service to zbs,
 * then passes a SignInResultCallback bound to this operation and the stored options to zbe. A
 * failure becomes a GoogleSignInResult with a null account and the given status.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zbe;
import com.google.android.gms.auth.api.signin.internal.zbs;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class SignInOperation extends GoogleSignInApiMethod {
    public final Context context;
    public final GoogleSignInOptions options;

    public SignInOperation(GoogleApiClient googleApiClient, Context context, GoogleSignInOptions googleSignInOptions) {
        super(googleApiClient);
        this.context = context;
        this.options = googleSignInOptions;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new GoogleSignInResult(null, status);
    }

    /**
     * A client that is not a zbe, or whose service is not a zbs, fails its cast with
     * ClassCastException.
     */
    @Override
    public final void doExecute(Api.AnyClient anyClient) {
        ((zbs) ((zbe) anyClient).getService()).zbe(new SignInResultCallback(this), this.options);
    }
}
