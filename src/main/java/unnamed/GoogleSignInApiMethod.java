/*
 * Abstract base for Google Sign-In API calls. It binds ApiMethodImpl to Auth.GOOGLE_SIGN_IN_API
 * and the given client, and leaves execution and result creation to subclasses.
 */
package unnamed;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.internal.zbe;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class GoogleSignInApiMethod<R extends Result> extends BaseImplementation.ApiMethodImpl<R, zbe> {
    public GoogleSignInApiMethod(GoogleApiClient client) {
        super(Auth.GOOGLE_SIGN_IN_API, client);
    }
}
