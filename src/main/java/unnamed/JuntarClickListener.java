package unnamed;

import android.os.Bundle;
import android.view.View;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.asynctask.CargaDetallesCuenta;
import soft.restaurant.comandero.dialogos.DialogoMenuCuenta;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

/**
 * Join button of {@link DialogoMenuCuenta}. In the account menu it starts joining: MeseroPrincipal
 * lists the accounts that can be the destination. In the split submenu (state 1, where the button
 * reads "split by products") it loads the account into Mesero_Dividir_Productos. Each asks first
 * for authorization (8 join, 9 split) when the matching security is on.
 */
public class JuntarClickListener implements View.OnClickListener {
    public final DialogoMenuCuenta dialog;

    public JuntarClickListener(DialogoMenuCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MeseroPrincipal principal = (MeseroPrincipal) dialog.getActivity();
        principal.mdismissDialogoDivididas();
        String idCuenta = DialogoMenuCuenta.getIdCuenta(dialog);
        boolean dividir = DialogoMenuCuenta.getEstadoCuenta(dialog) == 1;
        if (dividir ? principal.dividirmesas : principal.juntarmesas) {
            Bundle bundle = new Bundle();
            bundle.putInt("TipoAutorizacion", dividir ? 9 : 8);
            bundle.putString("idcuenta", idCuenta);
            InicializaDialogos.getInstance(dialog.getFragmentManager()).ShowDialogoAutorizacion(bundle);
        } else if (dividir) {
            new CargaDetallesCuenta(principal, true).execute(idCuenta);
        } else {
            principal.filtraCuentasOcupadas(idCuenta);
        }
        dialog.dismiss();
    }
}
