package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoConfirmacion;

/**
 * "No" button of {@link DialogoConfirmacion}: closes it and leaves the shift open.
 */
public class ConfirmDialogCancelListener implements View.OnClickListener {
    public final DialogoConfirmacion dialog;

    public ConfirmDialogCancelListener(DialogoConfirmacion dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
