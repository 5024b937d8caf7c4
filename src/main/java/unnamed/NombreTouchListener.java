package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoRenombrarImpresora;

/**
 * Name field of {@link DialogoRenombrarImpresora}: the clear icon empties the field.
 */
public class NombreTouchListener implements View.OnTouchListener {
    public final DialogoRenombrarImpresora dialog;

    public NombreTouchListener(DialogoRenombrarImpresora dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only in orientation 1, with text in the field: releasing the touch on the right-hand
        // clear icon empties the field and consumes the event.
        if (DialogoRenombrarImpresora.getOrientacion(dialog) != 1 || DialogoRenombrarImpresora.getCampoRenombrar(dialog).getText().length() == 0
                || DialogoRenombrarImpresora.getCampoRenombrar(dialog).getCompoundDrawables()[2] == null) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                && motionEvent.getRawX() >= DialogoRenombrarImpresora.getCampoRenombrar(dialog).getRight() - DialogoRenombrarImpresora.getCampoRenombrar(dialog).getCompoundDrawables()[2].getBounds().width()) {
            DialogoRenombrarImpresora.getCampoRenombrar(dialog).setText("");
            return true;
        }
        return false;
    }
}
