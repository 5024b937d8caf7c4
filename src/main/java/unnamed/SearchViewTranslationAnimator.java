/*
 * Animator listener that acts only when the animation is cancelled. It then sets the view returned
 * by FloatingSearchView.b to the stored translationY. Start and end keep the adapter's empty
 * defaults.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.arlib.floatingsearchview.FloatingSearchView;

public class SearchViewTranslationAnimator extends ViewPropertyAnimatorListenerAdapter {
    public final FloatingSearchView searchView;
    public final float translationY;

    public SearchViewTranslationAnimator(FloatingSearchView searchView, float translationY) {
        this.searchView = searchView;
        this.translationY = translationY;
    }

    @Override
    public void onAnimationCancel(View view) {
        FloatingSearchView.b(this.searchView).setTranslationY(this.translationY);
    }
}
