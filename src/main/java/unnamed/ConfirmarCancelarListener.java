package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;

public class ConfirmarCancelarListener implements View.OnClickListener {

    public final Comanda_Captura.DialogoCancelarComanda dialog;

    public ConfirmarCancelarListener(Comanda_Captura.DialogoCancelarComanda dialog) {
        this.dialog = dialog;
    }

    /**
     * Confirms the cancel: the unsent lines are deleted and the screen goes back to
     * MeseroPrincipal.
     */
    @Override
    public void onClick(View v) {
        Comanda_Captura captura = (Comanda_Captura) this.dialog.getActivity();
        this.dialog.dismiss();
        captura.CancelaComanda();
    }
}
