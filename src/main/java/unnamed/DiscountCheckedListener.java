/*
 * When the control becomes checked, sets the discount dialog's percentage field to 100 and
 * unchecks all five of its preset radio buttons. Unchecking does nothing.
 */
package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class DiscountCheckedListener implements CompoundButton.OnCheckedChangeListener{

    public final DialogoDescuentoGral dialog;

    public DiscountCheckedListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            DialogoDescuentoGral.getPorcentajeDescField(dialog).setText("");
            Double m = 100.00;
            // Double.toString renders 100.00 as "100.0", which is the text the field ends up
            // showing. The clear just before it is overwritten at once.
            DialogoDescuentoGral.getPorcentajeDescField(dialog).setText(Double.toString(m));
            DialogoDescuentoGral.getCincuentaRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getCincoRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getDiezRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getVeinteRadio(dialog).setChecked(false);
            DialogoDescuentoGral.getTreintaRadio(dialog).setChecked(false);
        }
    }
}
