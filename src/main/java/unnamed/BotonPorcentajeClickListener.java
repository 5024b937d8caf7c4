/*
 * Handles one click by setting and applying tip type 1 on the dialog it was built with.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.Dialogo_Propina_PagosExternos;

/**
 * Percentage button of {@link Dialogo_Propina_PagosExternos}: the tip is captured as a percentage.
 */
public class BotonPorcentajeClickListener implements View.OnClickListener {
    public final Dialogo_Propina_PagosExternos dialog;

    public BotonPorcentajeClickListener(Dialogo_Propina_PagosExternos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The value 1 is both stored as the dialog's type and passed to cambiarTipoDescuento; the
        // amount button passes 2 to both calls.
        Dialogo_Propina_PagosExternos.setTipoDescuento(dialog, 1);
        Dialogo_Propina_PagosExternos.cambiarTipoDescuento(dialog, 1);
    }
}
