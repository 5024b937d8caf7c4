package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDeclaracionImporte;

/**
 * Cancel button of {@link DialogoDeclaracionImporte}: closes it and keeps the declared amount.
 */
public class DeclaracionImporteCancelListener implements View.OnClickListener {
    public final DialogoDeclaracionImporte dialog;

    public DeclaracionImporteCancelListener(DialogoDeclaracionImporte dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
