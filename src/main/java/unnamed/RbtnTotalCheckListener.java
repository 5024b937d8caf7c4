package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import soft.restaurant.comandero.dialogos.Dialogo_Propina_PagosExternos;

/**
 * "Total" option of {@link Dialogo_Propina_PagosExternos}: the whole remaining balance is charged,
 * so the split amount is hidden and the split flag is off.
 */
public class RbtnTotalCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Dialogo_Propina_PagosExternos dialog;

    public RbtnTotalCheckListener(Dialogo_Propina_PagosExternos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking reacts; unchecking changes nothing.
        if (isChecked) {
            Dialogo_Propina_PagosExternos.getRbtnPagoParcial(dialog).setChecked(false);
            Dialogo_Propina_PagosExternos.setSplitActivo(dialog, false);
            Dialogo_Propina_PagosExternos.getLayoutImporteSplit(dialog).setVisibility(View.GONE);
        }
    }
}
