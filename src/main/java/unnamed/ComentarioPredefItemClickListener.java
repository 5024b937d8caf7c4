package unnamed;

import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.dialogos.DialogoComentariosPredefinidos;

/**
 * List of cancellation reasons of {@link DialogoComentariosPredefinidos}: the tapped reason
 * becomes the text of the comment field.
 */
public class ComentarioPredefItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogoComentariosPredefinidos dialog;

    public ComentarioPredefItemClickListener(DialogoComentariosPredefinidos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogoComentariosPredefinidos.editComentarios.setText(dialog.MotivoCancelacion.get(position));
    }
}
