/*
 * Builds one bundle with the account, waiter and table ids. It sends that bundle either to
 * authorization or straight to the table-change dialog, closing the split-accounts dialog first
 * and this menu last.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.dialogos.DialogoMenuCuenta;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

/**
 * Rename button of {@link DialogoMenuCuenta}: opens DialogoCambiarMesa for the account, after an
 * authorization of type 11 when the table-change security (cambiarMesa) is on.
 */
public class RenombrarClickListener implements View.OnClickListener {
    public final DialogoMenuCuenta dialog;

    public RenombrarClickListener(DialogoMenuCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes MeseroPrincipal hosts the dialog; any other host throws
        // ClassCastException.
        MeseroPrincipal principal = (MeseroPrincipal) dialog.getActivity();
        principal.mdismissDialogoDivididas();
        Bundle bundle = new Bundle();
        bundle.putString("idcuenta", DialogoMenuCuenta.getIdCuenta(dialog));
        bundle.putString("usuario", DialogoMenuCuenta.getIdMesero(dialog));
        bundle.putString("mesa", DialogoMenuCuenta.getIdMesa(dialog));
        // Both dialogs get the same three keys; only the authorization path adds the type key.
        if (principal.cambiarMesa) {
            bundle.putInt("TipoAutorizacion", 11);
            InicializaDialogos.getInstance(dialog.getFragmentManager()).ShowDialogoAutorizacion(bundle);
        } else {
            InicializaDialogos.getInstance(dialog.getFragmentManager()).showDialogoCambiarMesa(bundle);
        }
        // The menu is dismissed only after the next dialog has been requested from the same
        // FragmentManager.
        dialog.dismiss();
    }
}
