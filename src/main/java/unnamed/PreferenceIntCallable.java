/*
 * Defers a SharedPreferences.getInt lookup into a Callable, so it can run later or on another
 * thread; call returns the int boxed as an Object.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/** Reads an int preference, falling back to a default value. */
public final class PreferenceIntCallable implements Callable {
    public final SharedPreferences preferences;
    public final String key;
    public final Integer defaultValue;

    public PreferenceIntCallable(SharedPreferences preferences, String key, Integer defValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defValue;
    }

    @Override
    public final Object call() {
        // defaultValue is unboxed for getInt, so it must not be null. A stored value that is not
        // an int makes getInt throw ClassCastException.
        return preferences.getInt(key, defaultValue);
    }
}
