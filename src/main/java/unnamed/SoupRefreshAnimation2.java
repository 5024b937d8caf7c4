/*
 * Animation that, on each frame, hands the interpolated time to two static SoupRefreshView steps,
 * primary first and secondary second. The Transformation argument is left unchanged, so the frame
 * is drawn by those steps rather than through its matrix or alpha.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import soft.restaurant.comandero.pulltorefresh.SoupRefreshView;

public class SoupRefreshAnimation2 extends Animation {

    public final SoupRefreshView refreshView;

    public SoupRefreshAnimation2(SoupRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        SoupRefreshView srv = this.refreshView;
        SoupRefreshView.applyPrimaryTransformation(srv, interpolatedTime);
        SoupRefreshView.applySecondaryTransformation(srv, interpolatedTime);
    }
}
