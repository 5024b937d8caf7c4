/*
 * API call that carries one Credential through the given GoogleApiClient. saveCredential wraps the
 * credential in a zbu and passes it to zbt.zbe, together with a new CredentialCallback2 bound to
 * this call. A failure Status is returned as the result itself.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_api.zbl;
import com.google.android.gms.internal.auth_api.zbt;
import com.google.android.gms.internal.auth_api.zbu;

/**
 * A call that hands a credential to the credentials service.
 */
public final class SaveCredentialCall extends ApiCallBase
{
    public final Credential credential;
    
    public SaveCredentialCall(final zbl zbl, final GoogleApiClient googleApiClient,
            final Credential credential) {
        super(googleApiClient);
        this.credential = credential;
    }
    
    @Override
    public final void saveCredential(final Context context, final zbt zbt) {
        zbt.zbe(new CredentialCallback2(this), new zbu(this.credential));
    }
    
    @Override
    public final Result createFailedResult(final Status status) {
        // This cast succeeds because Status implements Result, so the failure status is itself the
        // call's result.
        return (Result)status;
    }
}
