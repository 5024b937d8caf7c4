package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoComentariosPredefinidos;

/**
 * Cancel button of {@link DialogoComentariosPredefinidos}: closes it and keeps the products as they
 * were.
 */
public class CancelarComentarioPredefClickListener implements View.OnClickListener {
    public final DialogoComentariosPredefinidos dialog;

    public CancelarComentarioPredefClickListener(DialogoComentariosPredefinidos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
