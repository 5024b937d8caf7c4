/*
 * Text watcher that forwards each text change in the search field to SearchView.b.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

public class SearchViewTextWatcher implements TextWatcher {

    public final SearchView searchView;

    public SearchViewTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The new text is passed as given on every change.
        this.searchView.b(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No-op
    }
}
