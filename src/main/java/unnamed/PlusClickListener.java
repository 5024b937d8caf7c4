package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Modificadores;

public class PlusClickListener implements View.OnClickListener {
    public final Comanda_Modificadores modificadores;

    public PlusClickListener(Comanda_Modificadores modificadores) {
        this.modificadores = modificadores;
    }

    /**
     * Adds one to the quantity field; QuantityTextWatcher takes the new quantity. Locked once a
     * modifier was picked (isBusy).
     */
    @Override
    public void onClick(View v) {
        if (!this.modificadores.isBusy) {
            double cantidad = this.modificadores.quantity + 1;
            if (this.modificadores.permitirdecimales) {
                Comanda_Modificadores.getQuantityField(this.modificadores).setText(String.valueOf(cantidad));
            } else {
                Comanda_Modificadores.getQuantityField(this.modificadores).setText(String.valueOf((int) cantidad));
            }
        }
    }
}
