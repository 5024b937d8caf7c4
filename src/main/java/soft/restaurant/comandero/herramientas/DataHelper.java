/*
 * Supplies search suggestions. findSuggestions hands a product list, a query, a result limit and a
 * delay to a SuggestionFilter that reports through the listener. The history helpers take the
 * first entries of a list and mark each one as history, and resetSuggestionsHistory clears that
 * mark.
 */
package soft.restaurant.comandero.herramientas;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import soft.restaurant.comandero.entidades.ProductosLista;

import unnamed.SuggestionFilter;

public class DataHelper {

    /**
     * Public, static and mutable, built once in the static block; getHistory sets the history flag
     * on these shared objects, so the flag stays set for every later caller.
     */
    public static List<ColorSuggestion> colorSuggestions;

    static {
        colorSuggestions = new ArrayList<>();

        colorSuggestions = new ArrayList<>(Arrays.asList(new ColorSuggestion("green"),
                new ColorSuggestion("blue"), new ColorSuggestion("pink"), new ColorSuggestion("purple"),
                new ColorSuggestion("brown"), new ColorSuggestion("gray"), new ColorSuggestion("Granny Smith Apple"),
                new ColorSuggestion("Indigo"), new ColorSuggestion("Periwinkle"), new ColorSuggestion("Mahogany"),
                new ColorSuggestion("Maize"), new ColorSuggestion("Mahogany"), new ColorSuggestion("Outer Space"),
                new ColorSuggestion("Melon"), new ColorSuggestion("Yellow"), new ColorSuggestion("Orange"),
                new ColorSuggestion("Red"), new ColorSuggestion("Orchid")));
    }

    public interface OnFindColorsListener {

        void onResults(List<ProductosLista> results);

    }


    public static void findSuggestions(Context context, String query, final int limit, final long simulatedDelay, final List<ProductosLista> suggestionList,
                                       final DataHelper.OnFindSuggestionsListener listener) {

        new SuggestionFilter(simulatedDelay,suggestionList,limit,listener).filter(query);

    }


    /**
     * Copies entries in list order until the result holds count items. Because the size check runs
     * after each add, a count of 0 or a negative count never matches and the whole list is
     * returned, which is all 18 colors.
     */
    public static List<ColorSuggestion> getHistory(Context context, int count) {

        List<ColorSuggestion> suggestionList = new ArrayList<>();
        ColorSuggestion colorSuggestion;
        for (int i = 0; i < colorSuggestions.size(); i++) {
            colorSuggestion = colorSuggestions.get(i);
            colorSuggestion.setIsHistory(true);
            suggestionList.add(colorSuggestion);

            if (suggestionList.size() == count) {
                break;
            }
        }
        return suggestionList;
    }

    /**
     * Same selection as getHistory, but on the caller's products; the flag is set on the passed
     * objects themselves, so resetSuggestionsHistory on the same list undoes it.
     */
    public static List<ProductosLista> obtenerHistorial(List<ProductosLista> productos, int count) {

        List<ProductosLista> suggestionList = new ArrayList<>();
        ProductosLista colorSuggestion;
        for (int i = 0; i < productos.size(); i++) {
            colorSuggestion = productos.get(i);
            colorSuggestion.setmIsHistory(true);
            suggestionList.add(colorSuggestion);

            if (suggestionList.size() == count) {
                break;
            }
        }
        return suggestionList;
    }

    /**
     * Clears the history flag on every entry, including entries that obtenerHistorial never
     * marked.
     */
    public static void resetSuggestionsHistory(final List<ProductosLista> suggestionList) {
        for (ProductosLista productosLista : suggestionList) {
            productosLista.setmIsHistory(false);
        }
    }

    public interface OnFindSuggestionsListener {
        void onResults(List<ProductosLista> results);
    }

}
