/*
 * Keeps the comments field of DialogoComentariosMod in upper case with the cursor at its end.
 * While getOrientacion returns 1, it also shows a clear icon on the field's right edge whenever
 * the field holds text. Upper-casing is done in afterTextChanged by calling setText, which runs
 * this watcher again. On that second pass the text is already upper case, so no further setText
 * happens and the cycle stops.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoComentariosMod;

public class UppercaseTextWatcher2 implements TextWatcher {
    public final DialogoComentariosMod dialog;

    public UppercaseTextWatcher2(DialogoComentariosMod dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (DialogoComentariosMod.getOrientacion(this.dialog) == 1) {
            // For example, typing the first character makes the length 1, so ic_clear_black_24dp
            // becomes the right drawable. Deleting back to an empty field clears all four
            // drawables.
            if (DialogoComentariosMod.getEditComentarios(this.dialog).getText().length() > 0) {
                DialogoComentariosMod.getEditComentarios(this.dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_black_24dp, 0);
            } else {
                DialogoComentariosMod.getEditComentarios(this.dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        // This runs on every change, whatever the orientation, and places the cursor after the
        // last character.
        DialogoComentariosMod.getEditComentarios(this.dialog).setSelection(DialogoComentariosMod.getEditComentarios(this.dialog).getText().toString().length());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            if (!editable.equals("")) {
                String text = editable.toString();
                // Locale.US keeps the case mapping the same whatever the device locale. For
                // example, "sin sal" becomes "SIN SAL", while text that is already upper case is
                // left alone.
                if (!text.equals(text.toUpperCase(Locale.US))) {
                    String uppercase = text.toUpperCase(Locale.US);
                    DialogoComentariosMod.getEditComentarios(this.dialog).setText(uppercase);
                    // setText replaces the content, so the cursor is moved back to the end of the
                    // new text.
                    DialogoComentariosMod.getEditComentarios(this.dialog).setSelection(DialogoComentariosMod.getEditComentarios(this.dialog).getText().length());
                }
            }
        }
    }
}
