/*
 * Click handler for a search suggestion row. It passes the row's current adapter position to
 * onItemClicked on the object returned by SearchSuggestionViewHolder.a(holder).
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;

public class SuggestionClickListener implements View.OnClickListener{

    public final SearchSuggestionsAdapter.SearchSuggestionViewHolder holder;

    public SuggestionClickListener(SearchSuggestionsAdapter.SearchSuggestionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // Nothing happens when a(holder) is null or when the holder has no adapter position, for
        // example while the row is being removed.
        if (SearchSuggestionsAdapter.SearchSuggestionViewHolder.a(holder) != null && position != RecyclerView.NO_POSITION) {
            SearchSuggestionsAdapter.SearchSuggestionViewHolder.a(holder).onItemClicked(position);
        }
    }
}
