/*
 * Keeps the comment field of DialogoDescuentoGral in upper case. After each edit, text that
 * differs from its Locale.US upper-case form is written back in that form, and the cursor is moved
 * to the end.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class UppercaseTextWatcher implements TextWatcher {

    public final DialogoDescuentoGral dialog;

    public UppercaseTextWatcher(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null || editable.equals("")) {
            return;
        }
        String cadena = editable.toString();
        // Locale.US keeps the result the same on every device language. This check also ends the
        // loop: setText fires the watcher again, and on that pass the text is already upper case,
        // so nothing is written.
        if (!cadena.equals(cadena.toUpperCase(Locale.US))) {
            cadena = cadena.toUpperCase(Locale.US);

            DialogoDescuentoGral.getComentariosField(dialog).setText(cadena);
            // Moves the cursor after the last character so typing continues at the end of the
            // rewritten text.
            DialogoDescuentoGral.getComentariosField(dialog).setSelection(DialogoDescuentoGral.getComentariosField(dialog).getText().length());

        }


    }
}
