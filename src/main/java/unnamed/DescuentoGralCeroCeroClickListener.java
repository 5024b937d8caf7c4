/*
 * Click handler for a keypad's double-zero key: it sends the string "00" to the
 * DialogoDescuentoGral through capturarDigito, with the dialog's mode as read by getModo at click
 * time.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class DescuentoGralCeroCeroClickListener implements View.OnClickListener {

    public final DialogoDescuentoGral dialog;

    public DescuentoGralCeroCeroClickListener(DialogoDescuentoGral dialogoDescuentoGral) {
        this.dialog = dialogoDescuentoGral;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DialogoDescuentoGral.capturarDigito(this.dialog, DialogoDescuentoGral.getModo(this.dialog), "00");
    }
}
