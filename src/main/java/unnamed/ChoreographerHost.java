/*
 * Holds a one-method frame-dispatch interface and a holder class that keeps one dispatcher in a
 * final field.
 */
package unnamed;

public class ChoreographerHost {
    public interface FrameDispatcher {
        void dispatchFrame();
    }

    public static class ChoreographerCallbackHolder {
        public final FrameDispatcher dispatcher;

        public ChoreographerCallbackHolder(FrameDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }
    }
}
