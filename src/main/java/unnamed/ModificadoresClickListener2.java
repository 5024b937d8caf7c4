/*
 * Adds a separator when clicked by calling AgregaSeparador(true) on the fragment's host activity;
 * the cast throws ClassCastException if that activity isn't a Comanda_Captura_Modificadores.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura_Modificadores;
import soft.restaurant.comandero.Comanda_Modificadores;

public class ModificadoresClickListener2 implements View.OnClickListener {
    public ModificadoresClickListener2(Comanda_Modificadores comanda_modificadores){
        this.modificadores = comanda_modificadores;
    }
    @Override
    public void onClick(View v) {
        ((Comanda_Captura_Modificadores) this.modificadores.getActivity()).AgregaSeparador(true);
    }

    public final Comanda_Modificadores modificadores;
}
