package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * Amount field of {@link DialogoDescuentoGral} in the keypad layout: the on-screen keypad types
 * into it (mode 2), so the system keyboard stays hidden and the capture starts over.
 */
public class ImporteTouchListener implements View.OnTouchListener {
    public final DialogoDescuentoGral dialog;

    public ImporteTouchListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DialogoDescuentoGral.getImporteDescField(dialog).setShowSoftInputOnFocus(false);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DialogoDescuentoGral.inputBuffer[0] = "";
            DialogoDescuentoGral.setModo(dialog, 2);
        }
        return false;
    }
}
