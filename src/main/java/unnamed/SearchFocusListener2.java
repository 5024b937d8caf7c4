/*
 * Focus listener for a FloatingSearchView. On each focus change it calls FloatingSearchView.c(fsv,
 * false) when FloatingSearchView.i(fsv) is true. Otherwise it passes the new focus state to
 * FloatingSearchView.d when that state differs from FloatingSearchView.e(fsv).
 */
package unnamed;

import android.view.View;

import com.arlib.floatingsearchview.FloatingSearchView;

public class SearchFocusListener2 implements View.OnFocusChangeListener {

    public final FloatingSearchView searchView;

    public SearchFocusListener2(FloatingSearchView floatingSearchView) {
        this.searchView = floatingSearchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final FloatingSearchView fsv = this.searchView;

        // When i(fsv) holds, this branch handles the event and the focus comparison is skipped.
        if (FloatingSearchView.i(fsv)) {
            FloatingSearchView.c(fsv, false);
        }
        else if (hasFocus != FloatingSearchView.e(fsv)) {
            FloatingSearchView.d(fsv, hasFocus);
        }
    }
}
