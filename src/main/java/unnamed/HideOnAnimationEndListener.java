/*
 * Animator listener that sets the target view's alpha to 0 when the animation ends, leaving the
 * view in the layout but invisible.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.arlib.floatingsearchview.util.view.MenuView;

public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final View target;

    public HideOnAnimationEndListener(MenuView menuView, View target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        target.setAlpha(0);
    }
}
