/*
 * Holds a nested class with one public, mutable IOException field and no behaviour.
 */
package unnamed;

import java.io.IOException;

public class SourceErrorTracker {
    public static class SourceCallback {
        public IOException readException;
    }
}
