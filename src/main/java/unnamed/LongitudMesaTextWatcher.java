/*
 * Sets or removes the clear icon on DialogoCambiarMesa's new-table field after each text change,
 * but only when the dialog's orientation value is 1; the before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoCambiarMesa;

/**
 * New table field of {@link DialogoCambiarMesa}: shows the clear icon while the field holds text.
 */
public class LongitudMesaTextWatcher implements TextWatcher {
    public final DialogoCambiarMesa dialog;

    public LongitudMesaTextWatcher(DialogoCambiarMesa dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // In any other orientation the field's drawables are never touched, whatever its text.
        if (DialogoCambiarMesa.getOrientacion(dialog) == 1) {
            if (DialogoCambiarMesa.getCampoNuevaMesa(dialog).getText().length() > 0) {
                // Only the right slot gets the icon; the zeros leave the other three slots empty.
                DialogoCambiarMesa.getCampoNuevaMesa(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_black_24dp, 0);
            } else {
                // All zeros remove every compound drawable, so an emptied field shows no icon.
                DialogoCambiarMesa.getCampoNuevaMesa(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
