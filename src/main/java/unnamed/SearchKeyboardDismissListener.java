/*
 * When the search input reports the keyboard dismissed, calls FloatingSearchView.d with false on
 * the view, but only if FloatingSearchView.j returns true for it.
 */
package unnamed;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.util.view.SearchInputView;

public class SearchKeyboardDismissListener implements SearchInputView.OnKeyboardDismissedListener {
    public final FloatingSearchView searchView;

    public SearchKeyboardDismissListener(FloatingSearchView floatingSearchView) {
        searchView = floatingSearchView;
    }

    @Override
    public void onKeyboardDismissed() {
        if (FloatingSearchView.j(searchView)) {
            FloatingSearchView.d(searchView, false);
        }
    }
}
