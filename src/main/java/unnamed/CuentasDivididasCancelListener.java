package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoCuentasDivididas;

/**
 * Cancel button of {@link DialogoCuentasDivididas}: closes the list of split accounts.
 */
public class CuentasDivididasCancelListener implements View.OnClickListener {
    public final DialogoCuentasDivididas dialog;

    public CuentasDivididasCancelListener(DialogoCuentasDivididas dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
