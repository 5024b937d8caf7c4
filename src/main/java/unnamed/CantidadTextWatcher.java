/*
 * Only onTextChanged acts, and it ignores the text passed in, re-reading the dialog's comments
 * field so the icon follows the field's current length after every edit; with an orientation other
 * than 1 the icon is left untouched.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * Comment field of {@link DialogoDescuentoGral} in the keypad layout: shows the clear icon while
 * the field holds text (UppercaseTextWatcher keeps it upper case).
 */
public class CantidadTextWatcher implements TextWatcher {
    public final DialogoDescuentoGral dialog;

    public CantidadTextWatcher(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (DialogoDescuentoGral.getOrientacion(dialog) == 1) {
            if (DialogoDescuentoGral.getComentariosField(dialog).getText().length() > 0) {
                // The icon goes in the right-hand slot, and the zeros leave the left, top and
                // bottom slots empty.
                DialogoDescuentoGral.getComentariosField(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_black_24dp, 0);
            } else {
                // A zero in every slot removes the icon once the field is empty.
                DialogoDescuentoGral.getComentariosField(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
