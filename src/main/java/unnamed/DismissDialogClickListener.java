/*
 * Closes the DialogoCodi dialog when the attached view is clicked; the dialog is the only state it
 * holds.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoCodi;

public class DismissDialogClickListener implements View.OnClickListener {
    public DismissDialogClickListener(DialogoCodi dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public final DialogoCodi dialog;
}
