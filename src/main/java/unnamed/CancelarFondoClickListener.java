package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.Dialogo_Cambiar_Fondo;

/**
 * Cancel button of {@link Dialogo_Cambiar_Fondo}: closes it and keeps the stored background.
 */
public class CancelarFondoClickListener implements View.OnClickListener {
    public final Dialogo_Cambiar_Fondo dialog;

    public CancelarFondoClickListener(Dialogo_Cambiar_Fondo dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
