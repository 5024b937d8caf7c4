/*
 * Click handler that clears the capture activity's repetirProducto and seleccionado flags and
 * moves the fragment to level 1 and tab 5. It then shows favourite groups in the general grid.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;

public class GruposClickListener implements View.OnClickListener {
    public GruposClickListener(Comanda_Captura.CargaFragmento fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((Comanda_Captura)this.fragment.getActivity()).repetirProducto = false;
        ((Comanda_Captura)this.fragment.getActivity()).seleccionado = false;
        Comanda_Captura.CargaFragmento.setNivel(this.fragment, 1);
        Comanda_Captura.CargaFragmento.setTabActual(this.fragment, 5);
        Comanda_Captura.CargaFragmento.seleccionaTab(this.fragment, 5);
        // When getGruposFavoritos returns null, the grid keeps its current adapter. Otherwise a
        // new AdaptadorGrupos is built over the favourites with true as its second argument.
        if (Comanda_Captura.CargaFragmento.getGruposFavoritos(this.fragment) != null) {
            Comanda_Captura.CargaFragmento.getGridGeneral(this.fragment)
                    .setAdapter(this.fragment.new AdaptadorGrupos(Comanda_Captura.CargaFragmento.getGruposFavoritos(this.fragment), true));
        }
    }

    public final Comanda_Captura.CargaFragmento fragment;
}
