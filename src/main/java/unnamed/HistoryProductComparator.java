package unnamed;

import java.util.Comparator;

import soft.restaurant.comandero.entidades.ProductosLista;

/**
 * Puts history entries first by returning -1 when only the first argument is history and 1 when
 * only the second is; the owner
 * argument is ignored.
 */
public class HistoryProductComparator implements Comparator {

    public HistoryProductComparator(SuggestionFilter owner) {}

    @Override
    public int compare(Object o1, Object o2) {
        ProductosLista p1 = (ProductosLista) o1;
        ProductosLista p2 = (ProductosLista) o2;
        if (p1.ismIsHistory() && !p2.ismIsHistory()){
            return -1;
        }
        else if (p2.ismIsHistory() && !p1.ismIsHistory()){
            return 1;
        }
        else {
            return 0;
        }
    }
}
