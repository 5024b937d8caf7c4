package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

/**
 * Keeps a text field in upper case (Locale.US, whatever the device locale) with the cursor at the
 * end. Each subclass names its field, which is read when the text changes.
 */
public abstract class MayusculasTextWatcher implements TextWatcher {

    public abstract EditText campo();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * setText starts this callback again; on that pass the text is already uppercase, so the
     * check below ends the loop.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String cadena = editable.toString();
        if (!cadena.equals(cadena.toUpperCase(Locale.US))) {
            campo().setText(cadena.toUpperCase(Locale.US));
            campo().setSelection(campo().getText().length());
        }
    }
}
