package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;

public class BebidasTabListener implements View.OnClickListener {
    public final Comanda_Captura.CargaFragmento fragment;

    public BebidasTabListener(Comanda_Captura.CargaFragmento fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the drink groups (clasificacion 2) at level 1. tabActual 2 is the drink list for actualizaGrid, while the tab colours count drinks as tab 3.
     */
    @Override
    public void onClick(View view) {
        ((Comanda_Captura) this.fragment.getActivity()).repetirProducto = false;
        ((Comanda_Captura) this.fragment.getActivity()).seleccionado = false;
        Comanda_Captura.CargaFragmento.setNivel(this.fragment, 1);
        Comanda_Captura.CargaFragmento.setTabActual(this.fragment, 2);
        Comanda_Captura.CargaFragmento.seleccionaTab(this.fragment, 3);
        // actualizaGrid shows the group list that tabActual names.
        this.fragment.actualizaGrid();
    }
}
