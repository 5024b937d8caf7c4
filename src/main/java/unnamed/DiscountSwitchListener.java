/*
 * Reacts to a switch on the product-discount screen. Turning the switch on writes 30.0 into the
 * discount field, unchecks the five preset radio buttons and calls aplicaDescuentoSeleccionados on
 * the activity. Turning it off does nothing.
 */
package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class DiscountSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public DiscountSwitchListener(Cancelar_DescuentoProd_Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the on transition acts, so unchecking leaves the field and the radios as they are.
        if (b) {
            Cancelar_DescuentoProd_Activity.getEditDescProducto(this.activity).setText("");
            // Double.toString(30.0d) produces the text "30.0".
            Cancelar_DescuentoProd_Activity.getEditDescProducto(this.activity).setText(Double.toString(30.0d));
            Cancelar_DescuentoProd_Activity.getRadioCinco(this.activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioDiez(this.activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioVeinte(this.activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioCincuenta(this.activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioCien(this.activity).setChecked(false);
            this.activity.aplicaDescuentoSeleccionados();
        }
    }
}
