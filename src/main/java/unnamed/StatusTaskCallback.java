/*
 * Binder callback that completes a TaskCompletionSource<Void> from the Status it receives. A
 * status code of 6 sets an ApiException built from that status. Any other status goes to
 * TaskUtil.setResultOrApiException, which decides between a null result and an exception.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.internal.auth_api_phone.zzv;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusTaskCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource<Void> source;

    public StatusTaskCallback(zzv client, TaskCompletionSource<Void> taskCompletionSource) {

        this.source = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        if (status.getStatusCode() == 6) {
            this.source.trySetException(ApiExceptionUtil.fromStatus(status));
        } else {
            TaskUtil.setResultOrApiException(status, (Void)null, this.source);
        }

    }
}
