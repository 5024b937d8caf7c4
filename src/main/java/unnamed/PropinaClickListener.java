package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;

/**
 * Selects the tip column of the line at the index captured at creation, so the keypad edits its
 * tip.
 */
public class PropinaClickListener implements View.OnClickListener {

    public PropinaClickListener(Comanda_Pagar.AdaptadorPagos pagos, int index) {
        this.pagos = pagos;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Comanda_Pagar pagar = (Comanda_Pagar) this.pagos.iComanda_pagar;
        Comanda_Pagar.setIndexPagoSeleccionado(pagar, -1);
        Comanda_Pagar.setIndexPagoActual(pagar, this.index);
        Comanda_Pagar.buffer[0] = "";
        // An id other than 1 makes the keypad edit the tip.
        this.pagos.iComanda_pagar.enviaradapter(this.index, 2);
        this.pagos.notifyDataSetChanged();
    }

    public final int index;
    public final Comanda_Pagar.AdaptadorPagos pagos;
}
