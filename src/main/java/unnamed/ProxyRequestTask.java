/*
 * Request task bound to a GoogleApiClient through BaseRequestTask. It carries the ProxyRequest it
 * was built with in a public final field.
 */
package unnamed;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.auth.zzar;

public final class ProxyRequestTask extends BaseRequestTask {
    public final ProxyRequest request;

    public ProxyRequestTask(zzar api, GoogleApiClient client, ProxyRequest request) {
        super(client);
        this.request = request;
    }
}
