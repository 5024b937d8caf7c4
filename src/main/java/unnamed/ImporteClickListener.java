package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * Amount control shared by two hosts. In {@link DialogoDescuentoGral} it switches the capture to
 * an amount (mode 2). In the payment list of Comanda_Pagar (row "index") it makes the keypad edit
 * that payment's amount, the counterpart of PropinaClickListener for the tip.
 */
public class ImporteClickListener implements View.OnClickListener {
    public final DialogoDescuentoGral dialog;
    public final Comanda_Pagar.AdaptadorPagos pagos;
    public final int index;

    public ImporteClickListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
        this.pagos = null;
        this.index = -1;
    }

    public ImporteClickListener(Comanda_Pagar.AdaptadorPagos pagos, int index) {
        this.dialog = null;
        this.pagos = pagos;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            DialogoDescuentoGral.inputBuffer[0] = "";
            DialogoDescuentoGral.setModo(dialog, 2);
            DialogoDescuentoGral.cambiarModo(dialog, 2);
        } else {
            Comanda_Pagar pagar = (Comanda_Pagar) this.pagos.iComanda_pagar;
            Comanda_Pagar.setIndexPagoSeleccionado(pagar, this.index);
            Comanda_Pagar.setIndexPagoActual(pagar, -1);
            Comanda_Pagar.buffer[0] = "";
            // Id 1 makes the keypad edit the amount.
            this.pagos.iComanda_pagar.enviaradapter(this.index, 1);
            this.pagos.notifyDataSetChanged();
        }
    }
}
