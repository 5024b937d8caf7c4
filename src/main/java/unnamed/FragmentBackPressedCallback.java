/*
 * Back-press callback that, while enabled, hands every back press to the FragmentManager's C
 * method.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

public class FragmentBackPressedCallback extends OnBackPressedCallback {

    public final FragmentManager fragmentManager;

    public FragmentBackPressedCallback(FragmentManager fragmentManager, boolean enabled) {
        // The enabled flag decides whether the dispatcher delivers back presses to this callback
        // at first.
        super(enabled);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void handleOnBackPressed() {
        this.fragmentManager.C();
    }
}
