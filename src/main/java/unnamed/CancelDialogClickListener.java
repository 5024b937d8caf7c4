/*
 * Click listener that closes the held DialogoCancelarComanda on any tap, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;

public class CancelDialogClickListener implements View.OnClickListener {

    public final Comanda_Captura.DialogoCancelarComanda dialog;


    public CancelDialogClickListener(Comanda_Captura.DialogoCancelarComanda dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
