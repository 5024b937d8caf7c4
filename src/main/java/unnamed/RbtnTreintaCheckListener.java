package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.dialogos.Dialogo_Propina_PagosExternos;

/**
 * Tip no-tip preset, checked when the dialog opens with 0 of {@link Dialogo_Propina_PagosExternos}:
 * puts 0 in the percentage field and unchecks the other presets.
 */
public class RbtnTreintaCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Dialogo_Propina_PagosExternos dialog;

    public RbtnTreintaCheckListener(Dialogo_Propina_PagosExternos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking reacts; unchecking changes nothing.
        if (isChecked) {
            Dialogo_Propina_PagosExternos.getCampoPorcentajeDesc(dialog).setText("0");
            Dialogo_Propina_PagosExternos.getRbtnCinco(dialog).setChecked(false);
            Dialogo_Propina_PagosExternos.getRbtnDiez(dialog).setChecked(false);
            Dialogo_Propina_PagosExternos.getRbtnVeinte(dialog).setChecked(false);
        }
    }
}
