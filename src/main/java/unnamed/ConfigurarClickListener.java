package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoCodi;
import soft.restaurant.comandero.interfaces.ILogin;

/**
 * Configure option of {@link DialogoCodi}: opens the CoDi set-up of the payments app (LogIn).
 */
public class ConfigurarClickListener implements View.OnClickListener {
    public final DialogoCodi dialog;

    public ConfigurarClickListener(DialogoCodi dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ILogin login = (ILogin) dialog.getActivity();
        dialog.dismiss();
        login.iniciarSetupCodi();
    }
}
