package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoEliminar;

/**
 * Cancel button of {@link DialogoEliminar}: closes it and keeps the line as it is.
 */
public class CancelarEliminarClickListener implements View.OnClickListener {
    public final DialogoEliminar dialog;

    public CancelarEliminarClickListener(DialogoEliminar dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
