/*
 * Runs on every edit of the printer rename field and, in orientation 1 only, sets or clears the
 * field's right-hand compound drawable according to whether the field holds text;
 * NombreTouchListener checks that same right slot before clearing the text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoRenombrarImpresora;

/**
 * Name field of {@link DialogoRenombrarImpresora}: shows the clear icon while the field holds text.
 */
public class NombreTextWatcher implements TextWatcher {
    public final DialogoRenombrarImpresora dialog;

    public NombreTextWatcher(DialogoRenombrarImpresora dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // In any other orientation the field's drawables are left as they are.
        if (DialogoRenombrarImpresora.getOrientacion(dialog) == 1) {
            if (DialogoRenombrarImpresora.getCampoRenombrar(dialog).getText().length() > 0) {
                // The arguments go left, top, right, bottom, so only the right slot gets the icon.
                DialogoRenombrarImpresora.getCampoRenombrar(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_black_24dp, 0);
            } else {
                // Zero ids remove every drawable, so touches on an empty field's right edge fall
                // through.
                DialogoRenombrarImpresora.getCampoRenombrar(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
