/*
 * Click handler that hides the keyboard, resets seleccionado3 on the hosting Comanda_Captura and
 * dismisses the open-price dialog. The cast requires the dialog's activity to be a
 * Comanda_Captura.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.dialogos.DialogoPrecioAbierto;

public class DismissOnClickListener implements View.OnClickListener{

    public final DialogoPrecioAbierto dialog;

    public DismissOnClickListener(DialogoPrecioAbierto dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.ocultarTeclado();
        ((Comanda_Captura)dialog.getActivity()).seleccionado3 = false;
        dialog.dismiss();
    }
}
