/*
 * When run, passes a new ConnectionResult with code 4 to zaa on whatever zace.a returns for the
 * stored client.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zace;

public final class ClientConnectionFailedRunnable implements Runnable {
    public final zace client;

    public ClientConnectionFailedRunnable(zace client) {
        this.client = client;
    }

    @Override
    public final void run() {
        zace.a(this.client).zaa(new ConnectionResult(4));
    }
}
