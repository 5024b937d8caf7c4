package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;

public class PuntoDecimalListener implements View.OnClickListener {
    public final Comanda_Pagar pagar;

    public PuntoDecimalListener(Comanda_Pagar pagar2) {
        this.pagar = pagar2;
    }

    @Override
    public void onClick(View v) {
        // The typed amount takes one decimal point; on an empty amount it starts as "0.".
        if (!Comanda_Pagar.buffer[0].contains(".")) {
            Comanda_Pagar.procesaCadena(this.pagar, Comanda_Pagar.buffer[0].isEmpty() ? "0." : ".");
        }
    }
}
