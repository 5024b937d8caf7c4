/*
 * Restores a view to full opacity when the animation it listens to ends, whatever alpha the
 * animation left it at.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.arlib.floatingsearchview.util.view.MenuView;

public class AlphaResetListener extends AnimatorListenerAdapter {
    public final View view;

    public AlphaResetListener(MenuView menuView, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setAlpha(1.0f);
    }
}
