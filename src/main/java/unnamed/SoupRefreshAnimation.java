/*
 * Animation that hands each frame's interpolated time to a SoupRefreshView: it first stores the
 * value as the view's progress, then updates the view from it, in that order on every frame.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import soft.restaurant.comandero.pulltorefresh.SoupRefreshView;

public class SoupRefreshAnimation extends Animation {

    public final SoupRefreshView refreshView;

    public SoupRefreshAnimation(SoupRefreshView soupRefreshView) {
        this.refreshView = soupRefreshView;
    }

    @Override // android.view.animation.Animation
    public void applyTransformation(float f, Transformation transformation) {
        // f is the interpolated time, normally running from 0 to 1 over the animation's duration.
        SoupRefreshView.setAnimationProgress(this.refreshView, f);
        SoupRefreshView.updateAnimationProgress(this.refreshView, f);
    }
}
