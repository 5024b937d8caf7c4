package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;

public class AlimentosTabListener implements View.OnClickListener {
    public final Comanda_Captura.CargaFragmento fragment;

    public AlimentosTabListener(Comanda_Captura.CargaFragmento fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the food groups (clasificacion 1) at level 1. tabActual 3 is the food list for actualizaGrid, while the tab colours count food as tab 2.
     */
    @Override
    public void onClick(View view) {
        ((Comanda_Captura) this.fragment.getActivity()).repetirProducto = false;
        ((Comanda_Captura) this.fragment.getActivity()).seleccionado = false;
        Comanda_Captura.CargaFragmento.setNivel(this.fragment, 1);
        Comanda_Captura.CargaFragmento.setTabActual(this.fragment, 3);
        Comanda_Captura.CargaFragmento.seleccionaTab(this.fragment, 2);
        // actualizaGrid shows the group list that tabActual names.
        this.fragment.actualizaGrid();
    }
}
