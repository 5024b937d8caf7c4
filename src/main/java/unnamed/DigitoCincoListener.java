/*
 * Keypad key for Comanda_Pagar: each click hands "5" to the static procesaCadena, together with
 * the pagar instance given at construction.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;

public class DigitoCincoListener implements View.OnClickListener {
    public final Comanda_Pagar pagar;

    public DigitoCincoListener(Comanda_Pagar pagar2) {
        this.pagar = pagar2;
    }

    @Override
    public void onClick(View v) {
        // Passes "5" to procesaCadena for this Comanda_Pagar.
        Comanda_Pagar.procesaCadena(this.pagar, "5");
    }
}
