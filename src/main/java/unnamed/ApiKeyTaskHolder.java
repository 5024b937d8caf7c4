package unnamed;

import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Each holder owns a fresh TaskCompletionSource, so completing it affects only this key's task.
 */
public final class ApiKeyTaskHolder {

  /**
   * Task completion source associated with the given ApiKey.
   */
  public final TaskCompletionSource<Boolean> completionSource = new TaskCompletionSource<>();

  public final ApiKey<?> apiKey;

  public ApiKeyTaskHolder(ApiKey<?> key) {apiKey = key;}
}
