/*
 * Click handler that dismisses the DialogoCambiarMesasConMapa it was built with, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoCambiarMesasConMapa;

public class DismissClickListener implements View.OnClickListener {

    public final DialogoCambiarMesasConMapa dialog;

    public DismissClickListener(DialogoCambiarMesasConMapa dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
