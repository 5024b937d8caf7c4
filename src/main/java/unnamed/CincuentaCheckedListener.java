package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * 50 % preset of {@link DialogoDescuentoGral}: puts it in the percentage field and unchecks the
 * other presets, as DescuentoGralCheckedListener does for 30 %.
 */
public class CincuentaCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DialogoDescuentoGral dialog;

    public CincuentaCheckedListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking reacts; unchecking changes nothing.
        if (isChecked) {
            DialogoDescuentoGral.getPorcentajeDescField(dialog).setText("");
            DialogoDescuentoGral.getPorcentajeDescField(dialog).setText(Double.toString(50.0));
            DialogoDescuentoGral.getCincoRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getDiezRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getVeinteRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getTreintaRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getCienRadio(dialog).setChecked(false);
        }
    }
}
