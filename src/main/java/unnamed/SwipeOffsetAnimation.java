/*
 * Animation that on each frame moves the refresh indicator from mFrom toward an end target, in
 * proportion to interpolatedTime, and shrinks the arrow from full size to zero.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeOffsetAnimation extends Animation {
    public final SwipeRefreshLayout swipeLayout;

    public SwipeOffsetAnimation(SwipeRefreshLayout layout) {
        this.swipeLayout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        SwipeRefreshLayout swipeRefreshLayout = this.swipeLayout;
        // The end target starts at z and drops by the absolute value of mOriginalOffsetTop when J
        // is false.
        int endTarget = swipeRefreshLayout.z;
        if (!swipeRefreshLayout.J) {
            endTarget -= Math.abs(swipeRefreshLayout.mOriginalOffsetTop);
        }
        SwipeRefreshLayout swipeRefreshLayout2 = this.swipeLayout;
        // The value passed to a is a step from w's current top: mFrom 0, endTarget 100, time 0.5
        // and top 20 give 50 - 20 = 30.
        swipeRefreshLayout2.a(swipeRefreshLayout2.mFrom + ((int) (((float) (endTarget - swipeRefreshLayout2.mFrom)) * interpolatedTime)) - swipeRefreshLayout2.w.getTop());
        // Arrow scale runs from 1 at time 0 down to 0 at time 1.
        this.swipeLayout.B.setArrowScale(1.0f - interpolatedTime);
    }
}
