/*
 * Adds or removes the trailing clear icon on the amount field of DialogoAbrirTxM on each text
 * change, but only while the dialog reports orientation 1; in any other orientation the drawables
 * are left as they were.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoAbrirTxM;

/**
 * Amount field of {@link DialogoAbrirTxM}: shows the clear icon that ClearTextTouchListener acts
 * on.
 */
public class AmountTextWatcher implements TextWatcher {
    public final DialogoAbrirTxM dialog;

    public AmountTextWatcher(DialogoAbrirTxM dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (DialogoAbrirTxM.getOrientation(dialog) == 1) {
            if (DialogoAbrirTxM.getAmountField(dialog).getText().length() > 0) {
                // The third slot is the right-hand side; an empty field passes zeros, which drops
                // the icon so no clear target stays visible.
                DialogoAbrirTxM.getAmountField(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_black_24dp, 0);
            } else {
                DialogoAbrirTxM.getAmountField(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
