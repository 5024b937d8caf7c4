/*
 * Task that reports the stored ConnectionResult as a failure to the client; the zaaw handler goes
 * only to BaseConnectionTask.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zaaw;

public final class ConnectionFailedTask extends BaseConnectionTask {
    public final ConnectionResult result;
    public final ConnectionClient client;

    public ConnectionFailedTask(ConnectionClient client, zaaw taskHandler, ConnectionResult result) {
        super(taskHandler);
        this.client = client;
        this.result = result;
    }

    @Override
    public final void execute() {
        // connectingState is read when execute runs, not at construction.
        this.client.connectingState.onConnectionFailed(this.result);
    }
}
