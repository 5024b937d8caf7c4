/*
 * Click handler that passes "6" to DialogoDescuentoGral.capturarDigito. The mode comes from
 * getModo and is read anew on every click, not fixed when the listener is built.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class DescuentoGralSeisClickListener implements View.OnClickListener {
    /**
     * Dialog whose mode and fields are used; set once by the constructor.
     */
    public final DialogoDescuentoGral dialog;

    public DescuentoGralSeisClickListener(DialogoDescuentoGral dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        // Passes "6" together with the dialog's current mode to capturarDigito.
        DialogoDescuentoGral.capturarDigito(this.dialog, DialogoDescuentoGral.getModo(this.dialog), "6");
    }
}
