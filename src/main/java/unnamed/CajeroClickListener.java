/*
 * Keeps the Cajero given at construction, so that any tap calls the static Cajero.agregarDigito on
 * that instance. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cajero;

public class CajeroClickListener implements View.OnClickListener {

    public final Cajero cajero;

    public CajeroClickListener(Cajero cajero) {
        this.cajero = cajero;
    }

    @Override
    public void onClick(View v) {
        // Sends the digit "8" to Cajero.agregarDigito for this cajero.
        Cajero.agregarDigito(this.cajero, "8");
    }
}
