/*
 * Drives a drawer-arrow icon from a running ValueAnimator: on every animation frame the animator's
 * current value becomes the drawable's progress, which moves the icon between its menu shape at 0
 * and its arrow shape at 1.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.arlib.floatingsearchview.FloatingSearchView;

public class ArrowProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DrawerArrowDrawable arrowDrawable;

    public ArrowProgressUpdateListener(FloatingSearchView floatingSearchView, DrawerArrowDrawable drawerArrowDrawable) {
        this.arrowDrawable = drawerArrowDrawable;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes a float animator, such as one made with ValueAnimator.ofFloat; an int
        // animator would throw ClassCastException here.
        this.arrowDrawable.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
