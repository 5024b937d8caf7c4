/*
 * Android Filter over a fixed list of ProductosLista. performFiltering runs on the Filter's
 * background thread: it waits, scans for matches, sorts them with HistoryProductComparator and
 * packs them into FilterResults. publishResults then hands that list to the listener.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import soft.restaurant.comandero.entidades.ProductosLista;
import soft.restaurant.comandero.herramientas.DataHelper;

/**
 * Filters the product list by description (case-insensitive, anywhere in the text) on the
 * Filter's worker thread and hands the matches to the listener on the main thread.
 */
public class SuggestionFilter extends Filter {
    /**
     * Milliseconds slept before every search; a value of 0 searches at once.
     */
    public final long simulatedDelay;
    public final List<ProductosLista> suggestionList;
    public final int limit;
    public final DataHelper.OnFindSuggestionsListener listener;

    public SuggestionFilter(long simulatedDelay, List<ProductosLista> suggestionList, int limit, DataHelper.OnFindSuggestionsListener listener) {
        this.simulatedDelay = simulatedDelay;
        this.suggestionList = suggestionList;
        this.limit = limit;
        this.listener = listener;
    }

    /**
     * A limit of 0 or less returns every match. History entries are sorted first.
     */
    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        try {
            Thread.sleep(simulatedDelay);
        } catch (InterruptedException e) {
            // An interrupt cuts the wait short, and the flag is set again so the thread still sees
            // it, while the search goes on.
            Thread.currentThread().interrupt();
        }
        DataHelper.resetSuggestionsHistory(suggestionList);
        List<ProductosLista> encontrados = new ArrayList<>();
        // A null query becomes an empty string, which every non-null body contains, so all
        // products match up to the limit.
        String texto = constraint == null ? "" : constraint.toString().toUpperCase();
        for (ProductosLista producto : suggestionList) {
            if (producto.getBody() != null && producto.getBody().toUpperCase().contains(texto)) {
                encontrados.add(producto);
                // The limit applies while scanning in list order, before sorting: with a limit of
                // 3 and five matches, the first three in the list are kept, and only those are
                // sorted.
                if (limit > 0 && encontrados.size() == limit) {
                    break;
                }
            }
        }
        // Collections.sort is stable, so matches that the comparator ranks equal keep their list
        // order.
        Collections.sort(encontrados, new HistoryProductComparator(this));
        FilterResults results = new FilterResults();
        results.values = encontrados;
        results.count = encontrados.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void publishResults(CharSequence constraint, FilterResults results) {
        // With no listener, the results are discarded.
        if (listener != null) {
            listener.onResults((List<ProductosLista>) results.values);
        }
    }
}
