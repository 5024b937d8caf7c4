package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * Comment field of {@link DialogoDescuentoGral} in the keypad layout: comments are typed with the
 * system keyboard, so the field keeps it; the clear icon of CantidadTextWatcher empties the field.
 */
public class ComentariosTouchListener implements View.OnTouchListener {
    public final DialogoDescuentoGral dialog;

    public ComentariosTouchListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        DialogoDescuentoGral.getComentariosField(dialog).setShowSoftInputOnFocus(true);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                && DialogoDescuentoGral.getComentariosField(dialog).getText().length() > 0
                && DialogoDescuentoGral.getComentariosField(dialog).getCompoundDrawables()[2] != null
                && motionEvent.getRawX() >= DialogoDescuentoGral.getComentariosField(dialog).getRight()
                        - DialogoDescuentoGral.getComentariosField(dialog).getCompoundDrawables()[2].getBounds().width()) {
            DialogoDescuentoGral.getComentariosField(dialog).setText("");
            return true;
        }
        return false;
    }
}
