/*
 * Completes a Task from a Status delivered through the zzb callback:
 * TaskUtil.setResultOrApiException gives the task a null result when the status is successful and
 * otherwise fails it with an ApiException built from the status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api_phone.zzab;
import com.google.android.gms.internal.auth_api_phone.zzi;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskStatusCallback extends zzi {
    /**
     * Completed exactly once per callback by the status handed to zzb.
     */
    public final TaskCompletionSource taskSource;

    public TaskStatusCallback(zzab client, TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.internal.auth_api_phone.zzi
    public final void zzb(Status status) {
        TaskUtil.setResultOrApiException(status, null, this.taskSource);
    }
}
