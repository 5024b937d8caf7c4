/*
 * Helpers for ViewGroup: creating an overlay wrapper and suppressing layout across API levels.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class ViewGroupUtils {

    /**
     * This starts true and turns false after the first NoSuchMethodError, so later calls below API
     * 29 skip the attempt.
     */
    public static boolean sSuppressLayoutSupported = true;
    public static Method sSuppressLayoutMethod;
    public static boolean sMethodLookupFailed;

    /**
     * The overlay is returned as the ViewAttachCallbacks type.
     */
    public static ViewAttachCallbacks createOverlay(@NonNull ViewGroup group) {
        return new ViewGroupOverlayImpl(group);
    }

    public static void suppressLayout(@NonNull ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
        } else if (sSuppressLayoutSupported) {
            try {
                group.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                sSuppressLayoutSupported = false;
            }
        }
    }

}
