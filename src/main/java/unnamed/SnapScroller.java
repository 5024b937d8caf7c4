/*
 * Smooth scroller for paging snaps. It moves faster than the default speed and caps the scroll
 * time. Once the target view is found, it re-aims the scroll at the exact snap distance computed
 * by the PagerSnapHelper.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SnapScroller extends LinearSmoothScroller {

    public final PagerSnapHelper snapHelper;

    public SnapScroller(PagerSnapHelper helper, Context context) {
        super(context);
        snapHelper = helper;
    }

    @Override public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 160 dpi this gives 0.625 ms per pixel, so 320 pixels would take 200 ms before the cap
        // below.
        return 100f / displayMetrics.densityDpi;
    }

    @Override public int calculateTimeForScrolling(int dx) {
        // Caps any scroll at 100 ms; with the numbers above, the 320-pixel scroll takes 100 ms.
        return Math.min(100, super.calculateTimeForScrolling(dx));
    }

    @Override public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int[] snapDistances = snapHelper.calculateDistanceToFinalSnap(snapHelper.a.getLayoutManager(), targetView);
        final int dx = snapDistances[0];
        final int dy = snapDistances[1];
        final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        // A zero snap distance gives zero time, so an already aligned target leaves the action
        // unchanged.
        if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator);
        }
    }
}
