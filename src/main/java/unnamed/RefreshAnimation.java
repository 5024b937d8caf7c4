/*
 * Runs a pull-to-refresh step on every animation frame. The interpolated fraction f, from 0 to 1,
 * goes to SoupRefreshView.applyProgress and then to updateProgress for the held view. The
 * Transformation is not changed.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import soft.restaurant.comandero.pulltorefresh.SoupRefreshView;

public class RefreshAnimation extends Animation {
    public final SoupRefreshView view;

    public RefreshAnimation(SoupRefreshView view){
        this.view = view;
    }
    @Override
    public void applyTransformation(float f, Transformation t) {
        SoupRefreshView.applyProgress(view,f);
        SoupRefreshView.updateProgress(view,f);
    }

}
