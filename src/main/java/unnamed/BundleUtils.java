package unnamed;

import android.os.Bundle;

/**
 * Reads the values of the terminal messages from their Bundle. A missing bundle or key gives the
 * type's default (null, 0).
 */
public final class BundleUtils {

    public static String getString(Bundle bundle, String key) {
        return bundle != null ? bundle.getString(key) : null;
    }

    public static int getInt(Bundle bundle, String key) {
        return bundle != null ? bundle.getInt(key) : 0;
    }

    public static long getLong(Bundle bundle, String key) {
        return bundle != null ? bundle.getLong(key) : 0L;
    }

    public static byte[] getByteArray(Bundle bundle, String key) {
        return bundle != null ? bundle.getByteArray(key) : null;
    }
}
