package unnamed;

import android.widget.EditText;

import soft.restaurant.comandero.dialogos.DialogoComentarios;

/**
 * Comment field of {@link DialogoComentarios}: keeps the comment in upper case, as the other
 * comment fields do.
 */
public class ComentariosTextWatcher extends MayusculasTextWatcher {
    public final DialogoComentarios dialog;

    public ComentariosTextWatcher(DialogoComentarios dialog) {
        this.dialog = dialog;
    }

    @Override
    public EditText campo() {
        return dialog.editComentarios;
    }
}
