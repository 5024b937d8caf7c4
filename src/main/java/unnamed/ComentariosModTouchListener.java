package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoComentariosMod;

/**
 * Comment field of {@link DialogoComentariosMod}: the clear icon shown by UppercaseTextWatcher2
 * empties the field.
 */
public class ComentariosModTouchListener implements View.OnTouchListener {
    public final DialogoComentariosMod dialog;

    public ComentariosModTouchListener(DialogoComentariosMod dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only in orientation 1, with text in the field: releasing the touch on the right-hand
        // clear icon empties the field and consumes the event.
        if (DialogoComentariosMod.getOrientacion(dialog) != 1 || DialogoComentariosMod.getEditComentarios(dialog).getText().length() == 0
                || DialogoComentariosMod.getEditComentarios(dialog).getCompoundDrawables()[2] == null) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                && motionEvent.getRawX() >= DialogoComentariosMod.getEditComentarios(dialog).getRight() - DialogoComentariosMod.getEditComentarios(dialog).getCompoundDrawables()[2].getBounds().width()) {
            DialogoComentariosMod.getEditComentarios(dialog).setText("");
            return true;
        }
        return false;
    }
}
