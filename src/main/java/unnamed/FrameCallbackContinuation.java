/*
 * Bridges a Choreographer frame callback to a coroutine. On the frame, it resumes the held
 * continuation with the frame time in nanoseconds, undispatched for the Main dispatcher, so the
 * coroutine continues inside doFrame instead of being posted again.
 */
package unnamed;

import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Dispatchers;

public final class FrameCallbackContinuation implements Choreographer.FrameCallback {

    public final CancellableContinuation continuation;

    public FrameCallbackContinuation(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        continuation.resumeUndispatched(Dispatchers.getMain(), frameTimeNanos);
    }
}
