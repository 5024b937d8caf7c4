/*
 * Animator update listener that applies each animated integer value as alpha on the object
 * returned by FloatingSearchView.x for the stored view.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.arlib.floatingsearchview.FloatingSearchView;

public class SearchViewAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final FloatingSearchView searchView;

    public SearchViewAlphaListener(FloatingSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values; any other type fails this cast.
        int alpha = (Integer) valueAnimator.getAnimatedValue();
        FloatingSearchView.x(this.searchView).setAlpha(alpha);
    }
}
