/*
 * Choreographer frame callback that calls dispatchFrame on the target's dispatcher for each frame
 * it receives. The frame timestamp is not passed on.
 */
package unnamed;

import android.view.Choreographer;

public class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final ChoreographerHost.ChoreographerCallbackHolder target;

    public FrameCallbackAdapter(ChoreographerHost.ChoreographerCallbackHolder target) {
        this.target = target;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        this.target.dispatcher.dispatchFrame();
    }
}
