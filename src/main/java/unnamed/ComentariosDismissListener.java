/*
 * Dismisses the comments dialog on click and hides the keyboard; for a tipo 2 dialog it also
 * clears seleccionado3 on the hosting activity.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.dialogos.DialogoComentariosMod;
import soft.restaurant.comandero.herramientas.Util;

public class ComentariosDismissListener implements View.OnClickListener {


    public final DialogoComentariosMod dialog;

    public ComentariosDismissListener(DialogoComentariosMod dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Util.ocultarTeclado(dialog.getActivity().getApplicationContext());
        // The cast assumes a tipo 2 dialog is hosted by Comanda_Captura; any other host would
        // throw ClassCastException.
        if (DialogoComentariosMod.getTipo(dialog) == 2) {
            ((Comanda_Captura) dialog.getActivity()).seleccionado3 = false;
        }
    }
}
