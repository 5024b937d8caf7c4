/*
 * Stateless success continuation: once the previous task succeeds, it casts that result to a Map
 * and returns the task from GoogleApiAvailability.a_4().
 */
package unnamed;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.Map;

public final class AvailabilityContinuation implements SuccessContinuation {
    /**
     * The class holds no state, so this one shared instance serves every caller.
     */
    public static final SuccessContinuation instance = new AvailabilityContinuation();

    @Override
    public final Task then(Object obj) {
        Map map = (Map) obj;
        return GoogleApiAvailability.a_4();
    }
}
