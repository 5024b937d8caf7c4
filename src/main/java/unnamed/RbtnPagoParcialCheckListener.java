package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import soft.restaurant.comandero.dialogos.Dialogo_Propina_PagosExternos;

/**
 * "Partial payment" option of {@link Dialogo_Propina_PagosExternos}: shows the split amount and
 * puts the cursor on it.
 */
public class RbtnPagoParcialCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Dialogo_Propina_PagosExternos dialog;

    public RbtnPagoParcialCheckListener(Dialogo_Propina_PagosExternos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking reacts; unchecking changes nothing.
        if (isChecked) {
            Dialogo_Propina_PagosExternos.getRbtnTotal(dialog).setChecked(false);
            Dialogo_Propina_PagosExternos.getLayoutImporteSplit(dialog).setVisibility(View.VISIBLE);
            Dialogo_Propina_PagosExternos.enfocarImporteSplit(dialog);
        }
    }
}
