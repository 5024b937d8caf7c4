/*
 * Click handler holding one Comanda_Captura_Modificadores.DialogoCerrarSesion; a click touches no
 * state other than that dialog.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura_Modificadores;

public class CancelarCerrarListener implements View.OnClickListener {
    /**
     * Set once in the constructor; the handler stays tied to this dialog instance.
     */
    public final Comanda_Captura_Modificadores.DialogoCerrarSesion dialog;

    public CancelarCerrarListener(Comanda_Captura_Modificadores.DialogoCerrarSesion dialog) {
        this.dialog = dialog;
    }

    /**
     * Only closes the dialog; the capture goes on.
     */
    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
