/*
 * Click handler that passes "0" to DialogoDescuentoGral.capturarDigito with the mode getModo
 * returns. The mode is read at click time, so the same listener follows any mode change made in
 * the dialog.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class DescuentoGralCeroClickListener implements View.OnClickListener {
    /**
     * Dialog whose mode and fields are used; set once by the constructor.
     */
    public final DialogoDescuentoGral dialogo;

    public DescuentoGralCeroClickListener(DialogoDescuentoGral dialogoDescuentoGral) {
        this.dialogo = dialogoDescuentoGral;
    }

    @Override
    public void onClick(View view) {
        // Keypad "0" key: adds digit "0" according to the dialog's current mode.
        DialogoDescuentoGral.capturarDigito(dialogo, DialogoDescuentoGral.getModo(dialogo), "0");
    }
}
