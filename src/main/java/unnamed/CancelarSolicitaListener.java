package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoSolicitaComanda;

/**
 * Cancel button of {@link DialogoSolicitaComanda}: closes it without opening the capture.
 */
public class CancelarSolicitaListener implements View.OnClickListener {
    public final DialogoSolicitaComanda dialog;

    public CancelarSolicitaListener(DialogoSolicitaComanda dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
