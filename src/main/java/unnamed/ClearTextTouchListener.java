/*
 * Clears the amount field of a DialogoAbrirTxM when a touch is released over the field's
 * right-hand compound drawable, but only while the dialog's orientation value is 1 and the field
 * holds text. It returns true only when it cleared the field, so every other touch goes on to the
 * view's default handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoAbrirTxM;

public class ClearTextTouchListener implements View.OnTouchListener {

    public final DialogoAbrirTxM dialog;

    public ClearTextTouchListener(DialogoAbrirTxM dialogoAbrirTxM) {
        this.dialog = dialogoAbrirTxM;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        // Both checks come first, so the drawable position is only tested when there is text to
        // clear.
        if (DialogoAbrirTxM.getOrientation(dialog) != 1 || 0 >= DialogoAbrirTxM.getAmountField(dialog).getText().length()) {
            z = false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Touch released on the right compound drawable clears the field
            if (motionEvent.getRawX() >= DialogoAbrirTxM.getAmountField(dialog).getRight() - DialogoAbrirTxM.getAmountField(dialog).getCompoundDrawables()[2].getBounds().width()) {
                // Example: with getRight at 600 and a drawable 48 pixels wide, a release at raw x
                // 552 or beyond reaches this line.
                DialogoAbrirTxM.getAmountField(dialog).setText("");
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        return z;
    }
}
