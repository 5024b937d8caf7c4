package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoNuevaCuenta;

/**
 * Account name field of {@link DialogoNuevaCuenta}: the clear icon empties the field.
 */
public class TouchListenerCuenta implements View.OnTouchListener {
    public final DialogoNuevaCuenta dialog;

    public TouchListenerCuenta(DialogoNuevaCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only in orientation 1, with text in the field: releasing the touch on the right-hand
        // clear icon empties the field and consumes the event.
        if (DialogoNuevaCuenta.getOrientacion(dialog) != 1 || DialogoNuevaCuenta.getCuentaInput(dialog).getText().length() == 0
                || DialogoNuevaCuenta.getCuentaInput(dialog).getCompoundDrawables()[2] == null) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                && motionEvent.getRawX() >= DialogoNuevaCuenta.getCuentaInput(dialog).getRight() - DialogoNuevaCuenta.getCuentaInput(dialog).getCompoundDrawables()[2].getBounds().width()) {
            DialogoNuevaCuenta.getCuentaInput(dialog).setText("");
            return true;
        }
        return false;
    }
}
