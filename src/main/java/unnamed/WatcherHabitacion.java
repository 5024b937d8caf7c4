package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import soft.restaurant.comandero.dialogos.DialogoNuevaCuenta;

/**
 * Room field of {@link DialogoNuevaCuenta} (Moon Palace service): the surname field, disabled when
 * the dialog opens, is enabled once a room is typed and cleared and disabled again when the room
 * is emptied.
 */
public class WatcherHabitacion implements TextWatcher {
    public final DialogoNuevaCuenta dialog;

    public WatcherHabitacion(DialogoNuevaCuenta dialog) {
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
        boolean conHabitacion = editable.toString().trim().length() > 0;
        if (!conHabitacion) {
            DialogoNuevaCuenta.getApellidoInput(dialog).setText("");
        }
        DialogoNuevaCuenta.getApellidoInput(dialog).setEnabled(conHabitacion);
    }
}
