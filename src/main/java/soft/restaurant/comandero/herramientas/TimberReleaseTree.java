package soft.restaurant.comandero.herramientas;

import android.util.Log;

import timber.log.Timber;

/**
 * Tree planted at start-up: only warnings and errors reach the log.
 */
public class TimberReleaseTree extends Timber.Tree {
    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (!isLoggable(tag, priority)) {
            return;
        }
        Log.println(priority, tag == null ? "Comandero" : tag, message);
    }
}
