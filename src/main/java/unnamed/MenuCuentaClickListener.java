/*
 * Click handler for DialogoMenuCuenta. It first calls the activity's mdismissDialogoDivididas and
 * hides the rename, change-waiter and table-assignment controls. It then branches on the dialog's
 * account state and the activity's dividirmesas flag. State 0 becomes a second menu inside the
 * same dialog, and a later click either asks for authorization or starts the split directly.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoMenuCuenta;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class MenuCuentaClickListener implements View.OnClickListener {
    public MenuCuentaClickListener(DialogoMenuCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ((MeseroPrincipal)this.dialog.getActivity()).mdismissDialogoDivididas();
        DialogoMenuCuenta.getBotonRenombrar(this.dialog).setVisibility(View.GONE);
        DialogoMenuCuenta.getBotonCambiarMesero(this.dialog).setVisibility(View.GONE);
        DialogoMenuCuenta.getLayoutAsignarMesas(this.dialog).setVisibility(View.GONE);
        // In the account menu (state 0) the dialog stays open: it enters state 1, relabels both split buttons
        // and titles itself with the account id.
        if (DialogoMenuCuenta.getEstadoCuenta(this.dialog) == 0) {
            DialogoMenuCuenta.setEstadoCuenta(this.dialog, 1);
            DialogoMenuCuenta.getBotonJuntar(this.dialog).setText(this.dialog.getString(R.string.DividirProducto ));
            DialogoMenuCuenta.getBotonJuntar(this.dialog).setCompoundDrawablesWithIntrinsicBounds(null, this.dialog.getResources().getDrawable(R.drawable.todo), null, null);
            DialogoMenuCuenta.getBotonDividir(this.dialog).setText(this.dialog.getString(R.string.DividirPartes));
            DialogoMenuCuenta.getTitulo(this.dialog).setText(this.dialog.getString(R.string.DividirMesas) + " " + DialogoMenuCuenta.getIdCuenta(this.dialog));
        } else if (((MeseroPrincipal)this.dialog.getActivity()).dividirmesas) {
            // With dividirmesas set, no split starts here. An authorization dialog opens with
            // TipoAutorizacion 10 and the account id, and this dialog stays open.
            Bundle bundle = new Bundle();
            bundle.putInt("TipoAutorizacion", 10);
            bundle.putString("idcuenta", DialogoMenuCuenta.getIdCuenta(this.dialog));
            InicializaDialogos dialogos = InicializaDialogos.getInstance(this.dialog.getFragmentManager());
            dialogos.ShowDialogoAutorizacion(bundle);
        } else {
            MeseroPrincipal principal = (MeseroPrincipal)this.dialog.getActivity();
            String idCuenta = DialogoMenuCuenta.getIdCuenta(this.dialog);
            // Without dividirmesas, mIniciaDividir runs at once with true and the account id, and
            // then this dialog closes.
            principal.mIniciaDividir(true, idCuenta);
            this.dialog.dismiss();
        }

    }

    public final DialogoMenuCuenta dialog;
}
