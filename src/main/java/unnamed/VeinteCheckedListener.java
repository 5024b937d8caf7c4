package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * 20 % preset of {@link DialogoDescuentoGral}: puts it in the percentage field and unchecks the
 * other presets, as DescuentoGralCheckedListener does for 30 %.
 */
public class VeinteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DialogoDescuentoGral dialog;

    public VeinteCheckedListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking reacts; unchecking changes nothing.
        if (isChecked) {
            DialogoDescuentoGral.getPorcentajeDescField(dialog).setText("");
            DialogoDescuentoGral.getPorcentajeDescField(dialog).setText(Double.toString(20.0));
            DialogoDescuentoGral.getCincoRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getDiezRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getTreintaRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getCincuentaRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getCienRadio(dialog).setChecked(false);
        }
    }
}
