package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoCodi;
import soft.restaurant.comandero.interfaces.ILogin;

/**
 * Movements option of {@link DialogoCodi}: opens the CoDi movements of the payments app (LogIn).
 */
public class MovimientosClickListener implements View.OnClickListener {
    public final DialogoCodi dialog;

    public MovimientosClickListener(DialogoCodi dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ILogin login = (ILogin) dialog.getActivity();
        dialog.dismiss();
        login.iniciarMovimientosCodi();
    }
}
