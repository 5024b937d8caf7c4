package unnamed;

import android.widget.EditText;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoNuevaCuenta;

/**
 * Account name field of {@link DialogoNuevaCuenta}: keeps the name in upper case, as accounts are
 * shown, and shows the clear icon of TouchListenerCuenta in orientation 1.
 */
public class WatcherCuenta extends MayusculasTextWatcher {
    public final DialogoNuevaCuenta dialog;

    public WatcherCuenta(DialogoNuevaCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public EditText campo() {
        return DialogoNuevaCuenta.getCuentaInput(dialog);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (DialogoNuevaCuenta.getOrientacion(dialog) == 1) {
            if (campo().getText().length() > 0) {
                campo().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_black_24dp, 0);
            } else {
                campo().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }
}
