package unnamed;

import com.arlib.floatingsearchview.FloatingSearchView;

import soft.restaurant.comandero.Comanda_Captura;

public class SearchHomeListener implements FloatingSearchView.OnHomeActionClickListener {
    public final Comanda_Captura.CargaFragmento fragmento;

    public SearchHomeListener(Comanda_Captura.CargaFragmento fragmento) {
        this.fragmento = fragmento;
    }

    /**
     * The search bar's home arrow closes the search, as the search menu item does when the search
     * is open.
     */
    @Override
    public void onHomeClicked() {
        Comanda_Captura captura = (Comanda_Captura) this.fragmento.getActivity();
        if (captura.busquedaActiva && captura.buscar != null) {
            captura.onOptionsItemSelected(captura.buscar);
        }
    }
}
