/*
 * When the animation ends, sets the target view's horizontal scale to 0.5 and leaves its vertical
 * scale unchanged.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.arlib.floatingsearchview.util.view.MenuView;

public class ScaleDownAnimatorListener extends AnimatorListenerAdapter {
    public final View target;

    public ScaleDownAnimatorListener(MenuView menuView, View target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.target.setScaleX(0.5F);
    }
}
