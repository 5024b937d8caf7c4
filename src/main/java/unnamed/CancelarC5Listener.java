package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.Dialogo_C5_Menu;

/**
 * Cancel button of {@link Dialogo_C5_Menu}: closes the alert menu without sending an alert.
 */
public class CancelarC5Listener implements View.OnClickListener {
    public final Dialogo_C5_Menu dialog;

    public CancelarC5Listener(Dialogo_C5_Menu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
