package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import soft.restaurant.comandero.dialogos.DialogoNuevaCuenta;

/**
 * Surname field of {@link DialogoNuevaCuenta} (Moon Palace service): keeps the guest surname in
 * upper case.
 */
public class WatcherApellido implements TextWatcher {
    public final DialogoNuevaCuenta dialog;

    public WatcherApellido(DialogoNuevaCuenta dialog) {
        this.dialog = dialog;
    }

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
            DialogoNuevaCuenta.getApellidoInput(dialog).setText(cadena.toUpperCase(Locale.US));
            DialogoNuevaCuenta.getApellidoInput(dialog).setSelection(DialogoNuevaCuenta.getApellidoInput(dialog).getText().length());
        }
    }
}
