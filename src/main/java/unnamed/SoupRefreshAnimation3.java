/*
 * Drives a SoupRefreshView with two fractions that add up to 1: at time t it calls applyProgress
 * and applyOutgoing with 1 - t, then applyProgress and applyIncoming with t.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import soft.restaurant.comandero.pulltorefresh.SoupRefreshView;

public class SoupRefreshAnimation3 extends Animation {

    public final SoupRefreshView view;

    public SoupRefreshAnimation3(SoupRefreshView refreshView) {
        this.view = refreshView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Example: at t = 0.25 the outgoing calls get 0.75 and the incoming calls get 0.25.
        float remaining = 1.0f - interpolatedTime;
        SoupRefreshView.applyProgress(this.view, remaining);
        SoupRefreshView.applyOutgoing(this.view, remaining);
        SoupRefreshView.applyProgress(this.view, interpolatedTime);
        SoupRefreshView.applyIncoming(this.view, interpolatedTime);
    }
}
