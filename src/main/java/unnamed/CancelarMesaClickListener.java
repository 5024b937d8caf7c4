package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoCambiarMesa;

/**
 * Cancel button of {@link DialogoCambiarMesa}: closes it and keeps the table.
 */
public class CancelarMesaClickListener implements View.OnClickListener {
    public final DialogoCambiarMesa dialog;

    public CancelarMesaClickListener(DialogoCambiarMesa dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
