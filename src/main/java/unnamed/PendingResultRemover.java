/*
 * Listens for the completion of one BasePendingResult, then calls remove on the owner's field a
 * with that result.
 */
package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.zav;

public final class PendingResultRemover implements PendingResult.StatusListener {
    public final zav owner;
    public final BasePendingResult result;
    public PendingResultRemover(zav owner, BasePendingResult result){
        this.owner = owner;
        this.result = result;
    }
    @Override
    public final void onComplete(Status status){
        // The status is never read, so success, failure and cancellation all lead to the same
        // removal.
        this.owner.a.remove(result);
    }
}
