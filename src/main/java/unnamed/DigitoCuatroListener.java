/*
 * Keypad key for Comanda_Pagar: each click hands "4" to the static procesaCadena, together with
 * the pagar instance given at construction.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;

public class DigitoCuatroListener implements View.OnClickListener {
    public final Comanda_Pagar pagar;

    public DigitoCuatroListener(Comanda_Pagar pagar2) {
        this.pagar = pagar2;
    }

    @Override
    public void onClick(View v) {
        // Passes "4" to procesaCadena for this Comanda_Pagar.
        Comanda_Pagar.procesaCadena(this.pagar, "4");
    }
}
