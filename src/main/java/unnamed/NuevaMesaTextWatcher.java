package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import soft.restaurant.comandero.dialogos.DialogoCambiarMesa;

/**
 * New table field of {@link DialogoCambiarMesa}: keeps the typed name, trimmed, as the dialog's
 * nuevaMesa for the accept button.
 */
public class NuevaMesaTextWatcher implements TextWatcher {
    public final DialogoCambiarMesa dialog;

    public NuevaMesaTextWatcher(DialogoCambiarMesa dialog) {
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
        DialogoCambiarMesa.setNuevaMesa(dialog, editable.toString().trim());
    }
}
