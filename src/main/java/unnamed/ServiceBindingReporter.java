/*
 * Connection task that answers a service-binding report by giving the callbacks a ConnectionResult
 * with code 16 and no resolution.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class ServiceBindingReporter extends BaseConnectionTask {
  public final BaseGmsClient.ConnectionProgressReportCallbacks callbacks;

  public ServiceBindingReporter(
      ConnectionClient clientManager, zaaw result, BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
    super(result);
    this.callbacks = callbacks;
  }

  @Override
  public final void reportServiceBinding() {
    // A new result is built on each call, and its PendingIntent is null, so there is nothing to
    // resolve.
    callbacks.onReportServiceBinding(new ConnectionResult(16, null));
  }
}
