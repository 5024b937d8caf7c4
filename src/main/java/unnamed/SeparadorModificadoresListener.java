/*
 * Click listener that adds a separator in the modifiers capture screen by calling
 * AgregaSeparador(true) on the fragment's host activity.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura_Modificadores;
import soft.restaurant.comandero.Fragment_Lista_Modificadores;

public class SeparadorModificadoresListener implements View.OnClickListener {
    /**
     * The host must be a Comanda_Captura_Modificadores at click time, because the activity is cast
     * to it.
     */
    public final Fragment_Lista_Modificadores fragment;

    public SeparadorModificadoresListener(Fragment_Lista_Modificadores fragment) {
        this.fragment = fragment;
    }

    /**
     * The drawer's separator button, as the one of the horizontal layout
     * (ModificadoresClickListener2).
     */
    @Override
    public void onClick(View v) {
        ((Comanda_Captura_Modificadores) this.fragment.getActivity()).AgregaSeparador(true);
    }
}
