package unnamed;

import android.widget.EditText;

import soft.restaurant.comandero.dialogos.DialogoNuevaCuenta;

/**
 * Surname field of {@link DialogoNuevaCuenta} (Moon Palace service): keeps the guest surname in
 * upper case.
 */
public class WatcherApellido extends MayusculasTextWatcher {
    public final DialogoNuevaCuenta dialog;

    public WatcherApellido(DialogoNuevaCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public EditText campo() {
        return DialogoNuevaCuenta.getApellidoInput(dialog);
    }
}
