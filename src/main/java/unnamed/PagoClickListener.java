/*
 * Click handler for one payment row: the index fixed at construction is passed to the adapter's
 * enviarpago on each click.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;

public class PagoClickListener implements View.OnClickListener {

    public PagoClickListener(Comanda_Pagar.AdaptadorPagos pagos, int index) {
        this.pagos = pagos;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        this.pagos.enviarpago(this.index);
    }

    public final int index;
    public final Comanda_Pagar.AdaptadorPagos pagos;
}
