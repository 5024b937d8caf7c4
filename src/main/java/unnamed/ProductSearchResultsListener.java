/*
 * Shows product search results. When onResults runs, it hides the search view's progress and
 * builds an AdaptadorBusquedaProductos from the results, the fragment's orientation and its
 * background colour. It stores that adapter on the fragment, attaches it to the product
 * RecyclerView and refreshes the list.
 */
package unnamed;

import java.util.List;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.adaptadores.AdaptadorBusquedaProductos;
import soft.restaurant.comandero.entidades.ProductosLista;
import soft.restaurant.comandero.herramientas.DataHelper;

public class ProductSearchResultsListener implements DataHelper.OnFindSuggestionsListener {
    public final FragmentoHolder owner;

    public ProductSearchResultsListener(FragmentoHolder holder) {
        owner = holder;
    }

    @Override public void onResults(List<ProductosLista> results) {
        Comanda_Captura.CargaFragmento.getSearchView(owner.fragmento).hideProgress();
        // getActivity() is dereferenced, so the fragment must still be attached when results
        // arrive.
        Comanda_Captura.CargaFragmento.setAdaptadorBusqueda(owner.fragmento, new AdaptadorBusquedaProductos(results, owner.fragmento.getActivity().getApplicationContext(), Comanda_Captura.CargaFragmento.getOrientacion(owner.fragmento), owner.fragmento, Comanda_Captura.CargaFragmento.getColorfondo(owner.fragmento)));
        // Reads back the adapter just stored by setAdaptadorBusqueda, so this call must follow
        // that one.
        Comanda_Captura.CargaFragmento.getRecyclerProductos(owner.fragmento).setAdapter(Comanda_Captura.CargaFragmento.getAdaptadorBusqueda(owner.fragmento));
        Comanda_Captura.CargaFragmento.getRecyclerProductos(owner.fragmento).requestLayout();
        Comanda_Captura.CargaFragmento.getAdaptadorBusqueda(owner.fragmento).notifyDataSetChanged();
    }
}
