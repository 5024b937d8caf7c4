package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.dialogos.DialogoComentarios;

/**
 * Cancel button of {@link DialogoComentarios}: adds nothing, frees the product tap (seleccionado3)
 * and hides the keyboard the dialog opened.
 */
public class CancelarComentariosClickListener implements View.OnClickListener {
    public final DialogoComentarios dialog;

    public CancelarComentariosClickListener(DialogoComentarios dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((Comanda_Captura) dialog.getActivity()).seleccionado3 = false;
        Util.ocultarTeclado(dialog.getActivity().getApplicationContext());
        dialog.dismiss();
    }
}
