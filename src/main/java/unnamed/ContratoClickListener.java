package unnamed;

import android.app.Activity;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoAcercade;

/**
 * Reject button of the first-install contract in {@link DialogoAcercade}: nothing is recorded and
 * the app closes, so the contract is shown again on the next start.
 */
public class ContratoClickListener implements View.OnClickListener {
    public final DialogoAcercade dialog;

    public ContratoClickListener(DialogoAcercade dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Activity activity = dialog.getActivity();
        dialog.dismiss();
        activity.finish();
    }
}
