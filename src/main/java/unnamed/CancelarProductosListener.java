package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.dialogos.Dialogo_Agregar_Productos;
import soft.restaurant.comandero.herramientas.Util;

/**
 * Cancel button of {@link Dialogo_Agregar_Productos}: adds nothing, frees the product tap
 * (seleccionado3) and hides the keyboard the dialog opened.
 */
public class CancelarProductosListener implements View.OnClickListener {
    public final Dialogo_Agregar_Productos dialog;

    public CancelarProductosListener(Dialogo_Agregar_Productos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((Comanda_Captura) dialog.getActivity()).seleccionado3 = false;
        Util.ocultarTeclado(dialog.getActivity().getApplicationContext());
        dialog.dismiss();
    }
}
