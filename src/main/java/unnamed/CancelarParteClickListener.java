package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoImportePorcentajeDiv;

/**
 * Cancel button of {@link DialogoImportePorcentajeDiv}: closes it and keeps the part as it was.
 */
public class CancelarParteClickListener implements View.OnClickListener {
    public final DialogoImportePorcentajeDiv dialog;

    public CancelarParteClickListener(DialogoImportePorcentajeDiv dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
