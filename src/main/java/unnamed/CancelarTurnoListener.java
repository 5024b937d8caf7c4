package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.dialogos.DialogoTurnoxUsuario;

/**
 * Cancel button of {@link DialogoTurnoxUsuario}: no shift is picked, so the payment is not sent and
 * the processing indicator of Comanda_Pagar is hidden again.
 */
public class CancelarTurnoListener implements View.OnClickListener {
    public final DialogoTurnoxUsuario dialog;

    public CancelarTurnoListener(DialogoTurnoxUsuario dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Comanda_Pagar pagar = (Comanda_Pagar) dialog.getActivity();
        dialog.dismiss();
        pagar.muestraProcesandoPago(false);
    }
}
