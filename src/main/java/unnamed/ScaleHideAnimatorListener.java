/*
 * When the hide animation ends, restores scale and alpha to 1 on the object FloatingSearchView.n
 * returns for the view, then sets its visibility to 4 (View.INVISIBLE).
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.arlib.floatingsearchview.FloatingSearchView;

public class ScaleHideAnimatorListener extends AnimatorListenerAdapter {
    public final FloatingSearchView view;

    public ScaleHideAnimatorListener(FloatingSearchView floatingSearchView) {
        this.view = floatingSearchView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        FloatingSearchView.n(this.view).setScaleX(1.0f);
        FloatingSearchView.n(this.view).setScaleY(1.0f);
        FloatingSearchView.n(this.view).setAlpha(1.0f);
        // Scale and alpha are reset before hiding, so showing it again later starts at full size
        // and opacity.
        FloatingSearchView.n(this.view).setVisibility(4);
    }
}
