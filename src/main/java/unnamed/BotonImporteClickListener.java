package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.Dialogo_Propina_PagosExternos;

/**
 * Amount button of {@link Dialogo_Propina_PagosExternos}: the tip is captured as an amount.
 */
public class BotonImporteClickListener implements View.OnClickListener {
    public final Dialogo_Propina_PagosExternos dialog;

    public BotonImporteClickListener(Dialogo_Propina_PagosExternos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Dialogo_Propina_PagosExternos.setTipoDescuento(dialog, 2);
        Dialogo_Propina_PagosExternos.cambiarTipoDescuento(dialog, 2);
    }
}
