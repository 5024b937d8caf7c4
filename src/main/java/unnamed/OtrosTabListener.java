/*
 * Click handler for the tab of the other groups on the order capture screen. It clears the
 * activity's repeat-product and selection flags. It then sets the fragment to level 1 and tab 4,
 * marks that tab, and refreshes the grid.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;

public class OtrosTabListener implements View.OnClickListener {
    public final Comanda_Captura.CargaFragmento fragment;

    public OtrosTabListener(Comanda_Captura.CargaFragmento fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the other groups (clasificacion 3) at level 1.
     */
    @Override
    public void onClick(View view) {
        ((Comanda_Captura) this.fragment.getActivity()).repetirProducto = false;
        ((Comanda_Captura) this.fragment.getActivity()).seleccionado = false;
        Comanda_Captura.CargaFragmento.setNivel(this.fragment, 1);
        Comanda_Captura.CargaFragmento.setTabActual(this.fragment, 4);
        Comanda_Captura.CargaFragmento.seleccionaTab(this.fragment, 4);
        // actualizaGrid shows the group list that tabActual names.
        this.fragment.actualizaGrid();
    }
}
