package unnamed;

import android.widget.EditText;

import soft.restaurant.comandero.dialogos.DialogoComentariosPredefinidos;

/**
 * Comment field of {@link DialogoComentariosPredefinidos}: keeps the reason or comment in upper
 * case.
 */
public class ComentarioPredefTextWatcher extends MayusculasTextWatcher {
    public final DialogoComentariosPredefinidos dialog;

    public ComentarioPredefTextWatcher(DialogoComentariosPredefinidos dialog) {
        this.dialog = dialog;
    }

    @Override
    public EditText campo() {
        return DialogoComentariosPredefinidos.editComentarios;
    }
}
