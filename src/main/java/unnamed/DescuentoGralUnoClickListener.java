/*
 * Click handler for the "1" key of the general discount dialog: it passes the digit to
 * DialogoDescuentoGral.capturarDigito along with the dialog's current mode from getModo.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class DescuentoGralUnoClickListener implements View.OnClickListener {
    public final DialogoDescuentoGral dialogo;

    public DescuentoGralUnoClickListener(DialogoDescuentoGral gral){
        dialogo = gral;
    }

    @Override
    public void onClick(View v) {
        DialogoDescuentoGral.capturarDigito(dialogo, DialogoDescuentoGral.getModo(dialogo), "1");
    }
}
