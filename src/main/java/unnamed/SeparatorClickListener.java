/*
 * Click handler in a Fragment_Lista that casts the host activity to Comanda_Captura and clears its
 * animacion flag. It calls InsertaSeparador and refreshes the list only when that call returns
 * true.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.Fragment_Lista;

public class SeparatorClickListener implements View.OnClickListener {
    public final Fragment_Lista fragment;

    public SeparatorClickListener(Fragment_Lista fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        ((Comanda_Captura) this.fragment.getActivity()).animacion = false;
        if (((Comanda_Captura) this.fragment.getActivity()).InsertaSeparador()) {
            ((Comanda_Captura) this.fragment.getActivity()).actualizaLista();
        }
    }
}
