/*
 * Updates the clear icon on the amount input of DialogoPrecioAbierto after every keystroke, but
 * only in orientation 1. AmountTouchListener reacts only when that right-hand drawable is present,
 * so this watcher decides whether the clear gesture is live.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoPrecioAbierto;

/**
 * Amount field of {@link DialogoPrecioAbierto}: shows the clear icon while the field holds text.
 */
public class AmountTextWatcher2 implements TextWatcher {
    public final DialogoPrecioAbierto dialog;

    public AmountTextWatcher2(DialogoPrecioAbierto dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (DialogoPrecioAbierto.getOrientation(dialog) == 1) {
            if (DialogoPrecioAbierto.getAmountInput(dialog).getText().length() > 0) {
                // The icon goes in the right slot only, which is the one AmountTouchListener
                // measures; with no text all four slots get 0 and the icon goes away.
                DialogoPrecioAbierto.getAmountInput(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_black_24dp, 0);
            } else {
                DialogoPrecioAbierto.getAmountInput(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
