/*
 * An API call on a GoogleApiClient that, when performed, passes the stored Credential, wrapped in
 * a zbp, to the auth client's zbc. A CredentialCallback2 bound to this operation receives the
 * reply.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_api.zbl;
import com.google.android.gms.internal.auth_api.zbp;
import com.google.android.gms.internal.auth_api.zbt;

public final class CredentialRequestOperation2 extends ApiCallBase {
    public final Credential credential;

    public CredentialRequestOperation2(zbl credentialsApi, GoogleApiClient googleApiClient, Credential credential) {
        super(googleApiClient);
        this.credential = credential;
    }

    @Override
    public final void performRequest(Context context, zbt authClient) {
        authClient.zbc(new CredentialCallback2(this), new zbp(this.credential));
    }

    /**
     * Status implements Result, so a failure is reported as the Status itself.
     */
    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }
}
