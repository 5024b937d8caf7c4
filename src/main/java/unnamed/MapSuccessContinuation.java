/*
 * Stateless SuccessContinuation shared through INSTANCE. Whatever the earlier task's result, then
 * returns the Task obtained from GoogleApiAvailability.b().
 */
package unnamed;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class MapSuccessContinuation implements SuccessContinuation {
    @Override
    public Task then(Object result) {
        return GoogleApiAvailability.b();
    }

    public static final SuccessContinuation INSTANCE = new MapSuccessContinuation();
}
