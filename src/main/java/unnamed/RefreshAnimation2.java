/*
 * Animation that passes each frame's interpolated time to SoupRefreshView, first to
 * applyAnimationProgress and then to updateAnimationProgress, and leaves the Transformation
 * untouched.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import soft.restaurant.comandero.pulltorefresh.SoupRefreshView;

public class RefreshAnimation2 extends Animation {

    public final SoupRefreshView view;

    public RefreshAnimation2(SoupRefreshView view) {
        this.view = view;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        SoupRefreshView.applyAnimationProgress(view, interpolatedTime);
        SoupRefreshView.updateAnimationProgress(view, interpolatedTime);
    }
}
