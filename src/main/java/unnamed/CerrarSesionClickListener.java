package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.dialogos.DialogoCerrarSesion;

/**
 * Confirm button of {@link DialogoCerrarSesion}. As a logout prompt it clears the session and goes
 * back to LogIn. As the consumption-note prompt of Comanda_Pagar (argument id 2) "yes" asks the
 * server to print the note with the payment, also on the connected printer when "NotaConsumo"
 * (imprimeNota) is set, and then sends the payment.
 */
public class CerrarSesionClickListener implements View.OnClickListener {
    public final DialogoCerrarSesion dialog;
    public final boolean imprimeNota;

    public CerrarSesionClickListener(DialogoCerrarSesion dialog, boolean imprimeNota) {
        this.dialog = dialog;
        this.imprimeNota = imprimeNota;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (DialogoCerrarSesion.getImprimeNota(dialog)) {
            Comanda_Pagar pagar = (Comanda_Pagar) DialogoCerrarSesion.actividad;
            pagar.imprimeNotaConsumo = true;
            if (imprimeNota) {
                pagar.printNotaConsumo();
            }
            pagar.EnviaPago();
        } else {
            dialog.regresaInicio();
        }
    }
}
