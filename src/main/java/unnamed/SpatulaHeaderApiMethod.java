/*
 * Base for AuthProxy API calls whose result is a SpatulaHeaderResult. doExecute takes the
 * connected client's zzan service and calls zza with an AuthResultCallback wrapping this method. A
 * failed call is turned into a result built from its Status. Concrete subclasses must be
 * SpatulaHeaderApiMethodImpl, because doExecute casts this to that type.
 */
package unnamed;

import com.google.android.gms.auth.api.AuthProxy;
import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.auth.zzak;
import com.google.android.gms.internal.auth.zzan;
import com.google.android.gms.internal.auth.zzax;

public abstract class SpatulaHeaderApiMethod extends BaseImplementation.ApiMethodImpl {
    public SpatulaHeaderApiMethod(GoogleApiClient apiClient) {
        super(AuthProxy.API, apiClient);
    }

    public static ProxyApi.SpatulaHeaderResult headerResultFromStatus(Status status) {
        return new zzax(status);
    }

   @Override
   public Result createFailedResult(Status status) {
        return headerResultFromStatus(status);    }

    @Override
    public void doExecute(Api.AnyClient anyClient) {
        // The client passed in must be a zzak, or the cast throws ClassCastException.
        BaseGmsClient gmsClient = (zzak) anyClient;
        gmsClient.getContext();
        zzan service = (zzan) gmsClient.getService();
        SpatulaHeaderApiMethodImpl method = (SpatulaHeaderApiMethodImpl) this;
        service.zza(new AuthResultCallback(method));

    }
}
