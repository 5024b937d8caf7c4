/*
 * Turns a TaskApiCall.Builder into a runnable TaskApiCall: the feature array, flag and int go
 * unchanged to the superclass constructor, and execution is handed back to the builder.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BuilderApiCall extends TaskApiCall {
    public final TaskApiCall.Builder builder;

    public BuilderApiCall(TaskApiCall.Builder builder, Feature[] featureArr, boolean z, int i) {
        super(featureArr, z, i);
        this.builder = builder;
    }

    @Override // com.google.android.gms.common.api.internal.TaskApiCall
    public final void doExecute(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) {
        // Passes the client and completion source unchanged to the builder's member a; doExecute
        // itself never sets a result on the completion source.
        this.builder.a.accept(anyClient, taskCompletionSource);
    }
}
