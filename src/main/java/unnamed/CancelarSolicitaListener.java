package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.dialogos.DialogoSolicitaComanda;

/**
 * Cancel button of {@link DialogoSolicitaComanda}: closes it without opening the capture. On the
 * main screen (after a new account) the new-account dialog, still waiting, closes too, and the
 * accounts are reloaded, the new one with them.
 */
public class CancelarSolicitaListener implements View.OnClickListener {
    public final DialogoSolicitaComanda dialog;

    public CancelarSolicitaListener(DialogoSolicitaComanda dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Activity activity = dialog.getActivity();
        dialog.dismiss();
        if (activity instanceof MeseroPrincipal) {
            DialogFragment nuevaCuenta = (DialogFragment) activity.getFragmentManager().findFragmentByTag("DialogoNuevaCuenta");
            if (nuevaCuenta != null) {
                nuevaCuenta.dismiss();
            }
            ((MeseroPrincipal) activity).seleccionado = false;
            ((MeseroPrincipal) activity).actualizarCuentas();
        }
    }
}
