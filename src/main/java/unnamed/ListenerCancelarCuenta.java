package unnamed;

import android.view.View;

import soft.restaurant.comandero.MeseroPrincipal;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.dialogos.DialogoNuevaCuenta;

/**
 * Cancel button of {@link DialogoNuevaCuenta}: opens no account, frees the table tap of
 * MeseroPrincipal and hides the keyboard the dialog opened.
 */
public class ListenerCancelarCuenta implements View.OnClickListener {
    public final DialogoNuevaCuenta dialog;

    public ListenerCancelarCuenta(DialogoNuevaCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((MeseroPrincipal) dialog.getActivity()).seleccionado = false;
        Util.ocultarTeclado(dialog.getActivity().getApplicationContext());
        dialog.dismiss();
    }
}
