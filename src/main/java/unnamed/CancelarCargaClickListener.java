package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoCargarDatos;

/**
 * Cancel button of {@link DialogoCargarDatos}: closes the dialog without loading any catalogue.
 */
public class CancelarCargaClickListener implements View.OnClickListener {
    public final DialogoCargarDatos dialogo;

    public CancelarCargaClickListener(DialogoCargarDatos dialogo) {
        this.dialogo = dialogo;
    }

    @Override
    public void onClick(View v) {
        dialogo.dismiss();
    }
}
