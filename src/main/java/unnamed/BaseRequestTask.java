/*
 * Abstract base holding the GoogleApiClient given at construction, for subclasses to use.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseRequestTask {
    public final GoogleApiClient client;

    public BaseRequestTask(GoogleApiClient client) {
        this.client = client;
    }
}
