/*
 * Sends both search events of the floating search bar through a new FragmentoHolder for the
 * fragment. Picking a suggestion and pressing search therefore filter the list in the same way.
 */
package unnamed;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import soft.restaurant.comandero.Comanda_Captura;

public class SearchListener implements FloatingSearchView.OnSearchListener {
    public final Comanda_Captura.CargaFragmento fragmento;

    public SearchListener(Comanda_Captura.CargaFragmento fragmento) {
        this.fragmento = fragmento;
    }

    @Override
    public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
        // A suggestion filters by its body text, and an empty string is passed as the previous
        // query.
        new FragmentoHolder(this.fragmento).onSearchTextChanged("", searchSuggestion.getBody());
    }

    /**
     * The search key filters the list with the typed text, as typing does.
     */
    @Override
    public void onSearchAction(String currentQuery) {
        new FragmentoHolder(this.fragmento).onSearchTextChanged("", currentQuery);
    }
}
