/*
 * When a new waiter has been picked, starts the CambiarMesero task with the account id, new
 * waiter, table and user from DialogoCambiarMesero, closes the dialog and asks the MeseroPrincipal
 * activity to refresh its accounts. When no waiter has been picked, it only shows a toast asking
 * for one.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.asynctask.CambiarMesero;
import soft.restaurant.comandero.dialogos.DialogoCambiarMesero;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class CambiarMeseroClickListener implements View.OnClickListener {
    public final DialogoCambiarMesero dialog;
    public CambiarMeseroClickListener(DialogoCambiarMesero dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!DialogoCambiarMesero.getNuevoMesero(dialog).equals("")) {
            new CambiarMesero(dialog.getActivity()).execute(
                    DialogoCambiarMesero.getIdCuenta(dialog),
                    DialogoCambiarMesero.getNuevoMesero(dialog),
                    DialogoCambiarMesero.getMesa(dialog),
                    DialogoCambiarMesero.getUsuario(dialog) );
            // The task runs asynchronously, so the refresh right after can happen before the
            // change is done. dismissAllowingStateLoss does not throw if the activity has already
            // saved its state.
            dialog.dismissAllowingStateLoss();
            ((MeseroPrincipal) dialog.getActivity()).actualizarCuentas();
        } else {
            ToastPersonalizado.getInstance(dialog.getActivity()).showToastMessage(dialog.getString(R.string.seleccionaUnMesero), 2);

        }
    }
}
