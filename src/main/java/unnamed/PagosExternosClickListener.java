/*
 * Click handler for Dialogo_Propina_PagosExternos that hides the keyboard, calls
 * cargaConfiguracionSmart(false) and then dismisses the dialog, in that order.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.Dialogo_Propina_PagosExternos;
import soft.restaurant.comandero.herramientas.Util;

public class PagosExternosClickListener implements View.OnClickListener {
    public final Dialogo_Propina_PagosExternos dialog;

    public PagosExternosClickListener(Dialogo_Propina_PagosExternos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Util.ocultarTeclado(dialog.getActivity().getApplicationContext());
        dialog.cargaConfiguracionSmart(false);
        dialog.dismiss();
    }
}
