package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoGeneral;

/**
 * Cancel button of {@link DialogoGeneral}: closes the dialog without running the action that the
 * accept button ({@link DialogActionListener}) would run.
 */
public class DialogCancelClickListener implements View.OnClickListener {
    public final DialogoGeneral dialog;

    public DialogCancelClickListener(DialogoGeneral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
