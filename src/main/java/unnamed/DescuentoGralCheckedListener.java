/*
 * Checked-change handler for the 30 percent preset of the general discount dialog. When checked,
 * it writes the value into the percentage field and unchecks the other preset radios.
 */
package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class DescuentoGralCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DialogoDescuentoGral dialog;

    public DescuentoGralCheckedListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The field is cleared first and then set to "30.0", the text Double.toString gives
            // for 30.0.
            DialogoDescuentoGral.getPorcentajeDescField(dialog).setText("");
            DialogoDescuentoGral.getPorcentajeDescField(dialog).setText(Double.toString(30.0));
            // Unchecking the other presets keeps one preset active. Those unchecks also fire their
            // own listeners, and this one ignores isChecked false.
            DialogoDescuentoGral.getCincoRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getDiezRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getVeinteRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getCincuentaRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getCienRadio(dialog).setChecked(false);
        }
    }
}
