package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.dialogos.Dialogo_Propina_PagosExternos;

/**
 * Tip second preset (labelled 15 %) of {@link Dialogo_Propina_PagosExternos}: puts 15 in the
 * percentage field and unchecks the other presets.
 */
public class RbtnDiezCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Dialogo_Propina_PagosExternos dialog;

    public RbtnDiezCheckListener(Dialogo_Propina_PagosExternos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking reacts; unchecking changes nothing.
        if (isChecked) {
            Dialogo_Propina_PagosExternos.getCampoPorcentajeDesc(dialog).setText("15");
            Dialogo_Propina_PagosExternos.getRbtnCinco(dialog).setChecked(false);
            Dialogo_Propina_PagosExternos.getRbtnVeinte(dialog).setChecked(false);
            Dialogo_Propina_PagosExternos.getRbtnTreinta(dialog).setChecked(false);
        }
    }
}
