package unnamed;

import android.graphics.PathMeasure;

/**
 * Provides one PathMeasure per thread.
 */
public class PathMeasureThreadLocal extends ThreadLocal<PathMeasure> {

    @Override
    public PathMeasure initialValue() {
        // Created on a thread's first get, so threads never share an instance.
        return new PathMeasure();
    }
}
