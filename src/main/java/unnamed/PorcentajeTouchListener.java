package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * Percentage field of {@link DialogoDescuentoGral} in the keypad layout: the on-screen keypad types
 * into it (mode 1), so the system keyboard stays hidden and the capture starts over.
 */
public class PorcentajeTouchListener implements View.OnTouchListener {
    public final DialogoDescuentoGral dialog;

    public PorcentajeTouchListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DialogoDescuentoGral.getPorcentajeDescField(dialog).setShowSoftInputOnFocus(false);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DialogoDescuentoGral.inputBuffer[0] = "";
            DialogoDescuentoGral.setModo(dialog, 1);
        }
        return false;
    }
}
