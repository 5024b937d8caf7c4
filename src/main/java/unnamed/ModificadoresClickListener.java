/*
 * Click listener that forwards each click to the static
 * Comanda_Modificadores_Segundo.tryAddModifiers with the activity it was built with.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Modificadores_Segundo;

public class ModificadoresClickListener implements View.OnClickListener {

    public final Comanda_Modificadores_Segundo activity;

    public ModificadoresClickListener(Comanda_Modificadores_Segundo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Comanda_Modificadores_Segundo.tryAddModifiers(activity);
    }
}
