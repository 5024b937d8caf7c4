/*
 * API call that sends a CredentialRequest to the zbt service together with a CredentialCallback
 * bound to this operation, which receives the outcome. When the call fails, createFailedResult
 * wraps the status in a zbe whose second value is null.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_api.zbe;
import com.google.android.gms.internal.auth_api.zbl;
import com.google.android.gms.internal.auth_api.zbt;

public final class CredentialRequestOperation extends ApiCallBase {
    public final CredentialRequest request;

    /**
     * The zbl argument is not stored; only the client goes to the base class.
     */
    public CredentialRequestOperation(zbl api, GoogleApiClient client, CredentialRequest request) {
        super(client);
        this.request = request;
    }

    @Override
    public final void executeWithService(Context context, zbt service) {
        CredentialCallback callback = new CredentialCallback(this);
        service.zbd(callback, this.request);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new zbe(status, null);
    }
}
