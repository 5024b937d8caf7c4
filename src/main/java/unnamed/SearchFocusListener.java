/*
 * Focus listener for the product search view. When focus leaves an empty search, it rebuilds the
 * product list adapter. A non-empty query leaves the current results in place, and gaining focus
 * does nothing.
 */
package unnamed;

import com.arlib.floatingsearchview.FloatingSearchView;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.adaptadores.AdaptadorBusquedaProductos;

public class SearchFocusListener implements FloatingSearchView.OnFocusChangeListener {

    public final Comanda_Captura.CargaFragmento fragment;

    public SearchFocusListener(Comanda_Captura.CargaFragmento fragmento) {
        this.fragment = fragmento;
    }

    @Override
    public void onFocusCleared() {
        // Only an empty query restores the full list; anything typed keeps the filtered adapter.
        if (Comanda_Captura.CargaFragmento.getSearchView(this.fragment).getQuery().equals("")) {
            // The new adapter is built from the fragment's lista together with the application
            // context, orientation, the fragment itself and the background color.
            Comanda_Captura.CargaFragmento.setAdaptadorBusqueda(this.fragment,
                    new AdaptadorBusquedaProductos(
                            this.fragment.lista,
                            this.fragment.getActivity().getApplicationContext(),
                            Comanda_Captura.CargaFragmento.getOrientacion(this.fragment),
                            this.fragment,
                            Comanda_Captura.CargaFragmento.getColorfondo(this.fragment)
                    )
            );
            // The adapter is read back through the getter, so the recycler receives the instance
            // that was just stored.
            Comanda_Captura.CargaFragmento.getRecyclerProductos(this.fragment).setAdapter(Comanda_Captura.CargaFragmento.getAdaptadorBusqueda(this.fragment));
            // The layout request and the data-set notification make the recycler redraw with the
            // restored list straight away.
            Comanda_Captura.CargaFragmento.getRecyclerProductos(this.fragment).requestLayout();

            Comanda_Captura.CargaFragmento.getAdaptadorBusqueda(this.fragment).notifyDataSetChanged();

        }
    }

    @Override
    public void onFocus() {
        // No-op
    }
}
