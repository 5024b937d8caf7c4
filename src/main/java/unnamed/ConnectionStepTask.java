/*
 * A connection step that, when run, calls zaa with a null Bundle on the object reached through
 * client.a.o; the api client goes to the base class.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.zaaa;
import com.google.android.gms.common.api.internal.zaaw;

public final class ConnectionStepTask extends BaseConnectionTask {
    public final zaaa client;

    public ConnectionStepTask(zaaa client, zaaw apiClient) {
        super(apiClient);
        this.client = client;
    }

    @Override
    public final void runStep() {
        this.client.a.o.zaa((Bundle) null);
    }
}
