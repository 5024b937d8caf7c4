package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoPrecioAbierto;

/**
 * Amount field of {@link DialogoPrecioAbierto}: the clear icon empties the field.
 */
public class AmountTouchListener implements View.OnTouchListener {
    public final DialogoPrecioAbierto dialog;

    public AmountTouchListener(DialogoPrecioAbierto dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only in orientation 1, with text in the field: releasing the touch on the right-hand
        // clear icon empties the field and consumes the event.
        if (DialogoPrecioAbierto.getOrientation(dialog) != 1 || DialogoPrecioAbierto.getAmountInput(dialog).getText().length() == 0
                || DialogoPrecioAbierto.getAmountInput(dialog).getCompoundDrawables()[2] == null) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                && motionEvent.getRawX() >= DialogoPrecioAbierto.getAmountInput(dialog).getRight() - DialogoPrecioAbierto.getAmountInput(dialog).getCompoundDrawables()[2].getBounds().width()) {
            DialogoPrecioAbierto.getAmountInput(dialog).setText("");
            return true;
        }
        return false;
    }
}
