/*
 * Opens the "google_sdk_flags" preferences with mode 0 (MODE_PRIVATE) only when called, on
 * whichever thread runs the Callable, not at construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class SharedPreferencesCallable implements Callable<SharedPreferences> {

    public final Context context;

    public SharedPreferencesCallable(Context context) {
        this.context = context;
    }

    @Override
    public final SharedPreferences call() {
        return context.getSharedPreferences("google_sdk_flags", 0);
    }
}
