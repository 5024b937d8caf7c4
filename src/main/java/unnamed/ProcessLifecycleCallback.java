/*
 * Implements ReportFragment.a and keeps the given ProcessLifecycleOwner in a final field. It
 * declares no methods of its own.
 */
package unnamed;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ReportFragment;

public class ProcessLifecycleCallback implements ReportFragment.a {

    public final ProcessLifecycleOwner processLifecycleOwner;

    public ProcessLifecycleCallback(ProcessLifecycleOwner processLifecycleOwner) {
        this.processLifecycleOwner = processLifecycleOwner;
    }
}
