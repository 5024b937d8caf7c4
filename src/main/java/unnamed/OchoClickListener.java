package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * Keypad "8" of {@link DialogoDescuentoGral}: adds the digit to the field of the current mode.
 */
public class OchoClickListener implements View.OnClickListener {
    public final DialogoDescuentoGral dialog;

    public OchoClickListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogoDescuentoGral.capturarDigito(dialog, DialogoDescuentoGral.getModo(dialog), "8");
    }
}
