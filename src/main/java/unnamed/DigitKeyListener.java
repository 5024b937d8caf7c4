/*
 * Click handler that appends "9" to the Cajero screen through agregarDigito, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cajero;

public class DigitKeyListener implements View.OnClickListener {
    public final Cajero cajero;

    public DigitKeyListener(Cajero cajero) {
        this.cajero = cajero;
    }

    @Override
    public void onClick(View view) {
        Cajero.agregarDigito(this.cajero, "9");
    }
}
