/*
 * On any scroll gesture, closes the soft keyboard for what FloatingSearchView.r returns, if that
 * is non-null. It returns false so the scroll is not consumed.
 */
package unnamed;

import android.view.MotionEvent;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.util.Util;
import com.arlib.floatingsearchview.util.adapter.GestureDetectorListenerAdapter;

public class ScrollCloseKeyboardListener extends GestureDetectorListenerAdapter {
    public final FloatingSearchView searchView;
    public ScrollCloseKeyboardListener(FloatingSearchView searchView) {
        this.searchView = searchView;
    }


    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (FloatingSearchView.r(searchView) != null) {
            Util.closeSoftKeyboard(FloatingSearchView.r(searchView));
        }
        return false;
    }
}
