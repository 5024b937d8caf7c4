/*
 * Scroll listener that calls the snap helper's a method once after a scroll that actually moved
 * comes to rest.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class SnapHelperScrollListener extends RecyclerView.OnScrollListener {

    public final SnapHelper snapHelper;
    /**
     * Set by any non-zero scroll delta and cleared when the list goes idle, so each gesture
     * triggers at most one call.
     */
    public boolean scrolled = false;

    public SnapHelperScrollListener(SnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
            // The flag is cleared before the call, so a later idle state with no movement does not
            // call a again.
            scrolled = false;
            this.snapHelper.a();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A zero-delta callback, such as one after a layout pass, does not count as scrolling.
        if (dx != 0 || dy != 0) {
            scrolled = true;
        }
    }

}
