package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * Percentage button of {@link DialogoDescuentoGral}: the discount is captured as a percentage (mode
 * 1); the keypad buffer starts empty.
 */
public class PorcentajeClickListener implements View.OnClickListener {
    public final DialogoDescuentoGral dialog;

    public PorcentajeClickListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogoDescuentoGral.inputBuffer[0] = "";
        DialogoDescuentoGral.setModo(dialog, 1);
        DialogoDescuentoGral.cambiarModo(dialog, 1);
    }
}
