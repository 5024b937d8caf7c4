/*
 * Click handler that passes "9" to DialogoDescuentoGral.capturarDigito with the mode getModo
 * reports at the moment of the click.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class DescuentoGralNueveClickListener implements View.OnClickListener {
    public DescuentoGralNueveClickListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Appends "9" to the field selected by the dialog's current mode.
        DialogoDescuentoGral.capturarDigito(this.dialog, DialogoDescuentoGral.getModo(this.dialog), "9");
    }

    /**
     * Declared after the methods, but as a final field it is still assigned by the constructor
     * before any click.
     */
    public final DialogoDescuentoGral dialog;
}
