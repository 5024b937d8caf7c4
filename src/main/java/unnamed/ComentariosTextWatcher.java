package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import soft.restaurant.comandero.dialogos.DialogoComentarios;

/**
 * Comment field of {@link DialogoComentarios}: keeps the comment in upper case, as the other
 * comment fields do.
 */
public class ComentariosTextWatcher implements TextWatcher {
    public final DialogoComentarios dialog;

    public ComentariosTextWatcher(DialogoComentarios dialog) {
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
            dialog.editComentarios.setText(cadena.toUpperCase(Locale.US));
            dialog.editComentarios.setSelection(dialog.editComentarios.getText().length());
        }
    }
}
