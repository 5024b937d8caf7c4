/*
 * Click handler for the decimal point key of the discount dialog's keypad. It checks the shared
 * static input buffer, then passes the point to capturarDigito with the dialog's current mode.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

/**
 * Keypad "." of {@link DialogoDescuentoGral}: adds the decimal point to the field of the current
 * mode, once.
 */
public class PuntoClickListener implements View.OnClickListener {
    public final DialogoDescuentoGral dialog;

    public PuntoClickListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The check reads the static inputBuffer, not the field text. The percentage button and
        // field empty that buffer when mode 1 starts.
        if (DialogoDescuentoGral.inputBuffer[0].contains(".")) {
            ToastPersonalizado.getInstance(dialog.getActivity()).showToastMessage(dialog.getString(R.string.eltextocontiene), 3);
            return;
        }
        DialogoDescuentoGral.capturarDigito(dialog, DialogoDescuentoGral.getModo(dialog), ".");
    }
}
