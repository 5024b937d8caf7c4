package unnamed;

import android.view.View;

import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.dialogos.Dialogo_PagarCuenta;

/**
 * Cancel button of {@link Dialogo_PagarCuenta}: closes it without adding the payment and hides the
 * keyboard the dialog opened.
 */
public class CancelarPagoListener implements View.OnClickListener {
    public final Dialogo_PagarCuenta dialog;

    public CancelarPagoListener(Dialogo_PagarCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Util.ocultarTeclado(dialog.getActivity().getApplicationContext());
        dialog.dismiss();
    }
}
