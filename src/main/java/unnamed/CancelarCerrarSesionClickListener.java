package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.dialogos.DialogoCerrarSesion;

/**
 * Cancel button of {@link DialogoCerrarSesion}. As a logout prompt it only closes the dialog. As
 * the consumption-note prompt (argument id 2) "no" sends the payment without the note.
 */
public class CancelarCerrarSesionClickListener implements View.OnClickListener {
    public final DialogoCerrarSesion dialog;

    public CancelarCerrarSesionClickListener(DialogoCerrarSesion dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (DialogoCerrarSesion.getImprimeNota(dialog)) {
            Comanda_Pagar pagar = (Comanda_Pagar) DialogoCerrarSesion.actividad;
            // Without the note on this device's printer either: the paid account goes back to the
            // main screen.
            pagar.checkImprimirEnImpresoraConectadaAndroid = false;
            pagar.EnviaPago();
        }
    }
}
