package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;

public class SeparadorClickListener implements View.OnClickListener {
    public final Comanda_Captura.CargaFragmento fragment;

    public SeparadorClickListener(Comanda_Captura.CargaFragmento fragment) {
        this.fragment = fragment;
    }

    /**
     * Same as the drawer's separator button: the list is refreshed only if InsertaSeparador
     * returns true.
     */
    @Override
    public void onClick(View v) {
        ((Comanda_Captura) this.fragment.getActivity()).animacion = false;
        if (((Comanda_Captura) this.fragment.getActivity()).InsertaSeparador()) {
            ((Comanda_Captura) this.fragment.getActivity()).actualizaLista();
        }
    }
}
