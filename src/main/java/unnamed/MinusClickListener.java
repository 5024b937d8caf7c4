package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Modificadores;

public class MinusClickListener implements View.OnClickListener {
    public final Comanda_Modificadores modificadores;

    public MinusClickListener(Comanda_Modificadores modificadores) {
        this.modificadores = modificadores;
    }

    /**
     * Takes one from the quantity field while the quantity is above 1; QuantityTextWatcher takes
     * the new quantity. Locked once a modifier was picked (isBusy).
     */
    @Override
    public void onClick(View v) {
        if (!this.modificadores.isBusy && this.modificadores.quantity > 1) {
            double cantidad = this.modificadores.quantity - 1;
            if (this.modificadores.permitirdecimales) {
                Comanda_Modificadores.getQuantityField(this.modificadores).setText(String.valueOf(cantidad));
            } else {
                Comanda_Modificadores.getQuantityField(this.modificadores).setText(String.valueOf((int) cantidad));
            }
        }
    }
}
