package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import soft.restaurant.comandero.dialogos.DialogoComentariosPredefinidos;

/**
 * Comment field of {@link DialogoComentariosPredefinidos}: keeps the reason or comment in upper
 * case.
 */
public class ComentarioPredefTextWatcher implements TextWatcher {
    public final DialogoComentariosPredefinidos dialog;

    public ComentarioPredefTextWatcher(DialogoComentariosPredefinidos dialog) {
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
            DialogoComentariosPredefinidos.editComentarios.setText(cadena.toUpperCase(Locale.US));
            DialogoComentariosPredefinidos.editComentarios.setSelection(DialogoComentariosPredefinidos.editComentarios.getText().length());
        }
    }
}
