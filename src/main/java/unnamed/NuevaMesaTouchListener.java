package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoCambiarMesa;

/**
 * New table field of {@link DialogoCambiarMesa}: the clear icon empties the field.
 */
public class NuevaMesaTouchListener implements View.OnTouchListener {
    public final DialogoCambiarMesa dialog;

    public NuevaMesaTouchListener(DialogoCambiarMesa dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only in orientation 1, with text in the field: releasing the touch on the right-hand
        // clear icon empties the field and consumes the event.
        if (DialogoCambiarMesa.getOrientacion(dialog) != 1 || DialogoCambiarMesa.getCampoNuevaMesa(dialog).getText().length() == 0
                || DialogoCambiarMesa.getCampoNuevaMesa(dialog).getCompoundDrawables()[2] == null) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                && motionEvent.getRawX() >= DialogoCambiarMesa.getCampoNuevaMesa(dialog).getRight() - DialogoCambiarMesa.getCampoNuevaMesa(dialog).getCompoundDrawables()[2].getBounds().width()) {
            DialogoCambiarMesa.getCampoNuevaMesa(dialog).setText("");
            return true;
        }
        return false;
    }
}
