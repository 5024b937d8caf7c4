/*
 * Adapts the platform controllable-insets callback to a compat listener. It forwards an event only
 * when it comes from the controller stored in insetsHolder.b, and then passes insetsHolder.a and
 * the type mask unchanged.
 */
package unnamed;

import android.view.WindowInsetsController;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsControllerCompat;

public class InsetsControllableListener implements WindowInsetsController.OnControllableInsetsChangedListener {

    // Holds the platform controller and its compat wrapper.
    public final WindowInsetsControllerCompat.d insetsHolder;

    // The compat listener to call.
    public final WindowInsetsControllerCompat.OnControllableInsetsChangedListener listener;

    public InsetsControllableListener(
            WindowInsetsControllerCompat.d insetsHolder,
            WindowInsetsControllerCompat.OnControllableInsetsChangedListener listener) {
        this.insetsHolder = insetsHolder;
        this.listener = listener;
    }

    @Override
    public void onControllableInsetsChanged(
            @NonNull final WindowInsetsController controller, final int typeMask) {
        // The comparison is by reference, so only that exact controller instance passes.
        if (insetsHolder.b != controller) {
            // Ignore events from a different controller.
            return;
        }
        listener.onControllableInsetsChanged(insetsHolder.a, typeMask);
    }
}
