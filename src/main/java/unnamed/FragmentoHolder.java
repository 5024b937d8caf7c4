package unnamed;

import com.arlib.floatingsearchview.FloatingSearchView;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.herramientas.DataHelper;

public class FragmentoHolder implements FloatingSearchView.OnQueryChangeListener {
    public final Comanda_Captura.CargaFragmento fragmento;

    public FragmentoHolder(Comanda_Captura.CargaFragmento fragmento) {
        this.fragmento = fragmento;
    }

    /**
     * Each change of the query filters the fragment's product list; ProductSearchResultsListener
     * shows the matches. Clearing the query gives back the full list.
     */
    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        Comanda_Captura.CargaFragmento.getSearchView(this.fragmento).showProgress();
        DataHelper.findSuggestions(this.fragmento.getActivity(), newQuery, -1, 0, this.fragmento.lista,
                new ProductSearchResultsListener(this));
    }
}
