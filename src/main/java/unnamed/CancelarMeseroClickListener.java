package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoCambiarMesero;

/**
 * Cancel button of {@link DialogoCambiarMesero}: closes it and keeps the account's waiter.
 */
public class CancelarMeseroClickListener implements View.OnClickListener {
    public final DialogoCambiarMesero dialog;

    public CancelarMeseroClickListener(DialogoCambiarMesero dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
