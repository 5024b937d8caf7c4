/*
 * Confirm button of the leave-capture dialog nested in Comanda_Captura_Modificadores: it closes
 * the dialog and then ends the activity hosting it.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura_Modificadores;

public class CerrarCapturaListener implements View.OnClickListener {
    public final Comanda_Captura_Modificadores.DialogoCerrarSesion dialog;

    public CerrarCapturaListener(Comanda_Captura_Modificadores.DialogoCerrarSesion dialog) {
        this.dialog = dialog;
    }

    /**
     * Confirms leaving the modifier capture: nothing is saved and the screen closes.
     */
    @Override
    public void onClick(View v) {
        // The host is fetched before dismiss() so the cast and TerminarActivity call do not depend
        // on the dialog still being attached.
        Comanda_Captura_Modificadores captura = (Comanda_Captura_Modificadores) this.dialog.getActivity();
        this.dialog.dismiss();
        captura.TerminarActivity();
    }
}
