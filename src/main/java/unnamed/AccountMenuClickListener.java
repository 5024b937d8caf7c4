/*
 * Handles a tap in the account menu dialog. It first closes the host activity's divided-accounts
 * dialog, then packs an authorization type, the account id, the table id and the cleaned waiter id
 * into a Bundle. The activity's cambiarMesa flag decides whether that Bundle opens the
 * authorization dialog or the table-change map dialog, and the menu dialog is dismissed last.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.dialogos.DialogoMenuCuenta;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class AccountMenuClickListener implements View.OnClickListener {
    public final DialogoMenuCuenta dialog;

    public AccountMenuClickListener(DialogoMenuCuenta dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {

        ((MeseroPrincipal) dialog.getActivity()).mdismissDialogoDivididas();
        Bundle args2 = new Bundle();
        args2.putInt("TipoAutorizacion", 13);
        args2.putString("idcuenta", DialogoMenuCuenta.getIdCuenta(dialog));
        args2.putString("idmesa", DialogoMenuCuenta.getIdMesa(dialog));

        // Spaces, commas and hyphens are stripped from the waiter id first, so "A, B-1" is passed
        // on as "AB1".
        args2.putString("usuario", DialogoMenuCuenta.getIdMesero(dialog).replace(" ", "").replace(",", "").replace("-", ""));

        if (((MeseroPrincipal) dialog.getActivity()).cambiarMesa == true) {
            InicializaDialogos.getInstance(dialog.getFragmentManager()).ShowDialogoAutorizacion(args2);
        } else {
            InicializaDialogos.getInstance(dialog.getFragmentManager()).showDialogoCambiarMesasConMapa(args2);
        }
        dialog.dismiss();
    }
}
