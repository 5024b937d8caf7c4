package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoNuevaCuenta;

/**
 * Account name field of {@link DialogoNuevaCuenta}: keeps the name in upper case, as accounts are
 * shown, and shows the clear icon of TouchListenerCuenta in orientation 1.
 */
public class WatcherCuenta implements TextWatcher {
    public final DialogoNuevaCuenta dialog;

    public WatcherCuenta(DialogoNuevaCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (DialogoNuevaCuenta.getOrientacion(dialog) == 1) {
            if (DialogoNuevaCuenta.getPersonasInput(dialog).getText().length() > 0) {
                DialogoNuevaCuenta.getPersonasInput(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_black_24dp, 0);
            } else {
                DialogoNuevaCuenta.getPersonasInput(dialog).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String cadena = editable.toString();
        if (!cadena.equals(cadena.toUpperCase(Locale.US))) {
            DialogoNuevaCuenta.getPersonasInput(dialog).setText(cadena.toUpperCase(Locale.US));
            DialogoNuevaCuenta.getPersonasInput(dialog).setSelection(DialogoNuevaCuenta.getPersonasInput(dialog).getText().length());
        }
    }
}
