/*
 * Base class for API calls bound to Common.API. Subclasses choose the result type R and run
 * against a zah client, and the constructor ties each call to the given GoogleApiClient.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.Common;
import com.google.android.gms.common.internal.service.zah;

public abstract class CommonApiMethod<R extends Result> extends BaseImplementation.ApiMethodImpl<R, zah> {
    public CommonApiMethod(GoogleApiClient googleApiClient) {
        super(Common.API, googleApiClient);
    }
}
