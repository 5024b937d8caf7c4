package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * Keypad "." of {@link DialogoDescuentoGral}: adds the decimal point to the field of the current
 * mode.
 */
public class PuntoClickListener implements View.OnClickListener {
    public final DialogoDescuentoGral dialog;

    public PuntoClickListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogoDescuentoGral.capturarDigito(dialog, DialogoDescuentoGral.getModo(dialog), ".");
    }
}
