/*
 * Listener for the 5 % preset of the discount screen. With the sibling preset listeners it works
 * as one radio group: each one writes its own percentage into the discount field, clears the other
 * presets, and only then has the activity apply the discount.
 */
package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class CancelarDescuentoCincoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoCincoCheckedListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * The 5 % option writes "5.0" into the discount field, unchecks the other options and applies
     * it to the selected products. Switching off does nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // When a sibling preset unchecks this one, the call arrives here with false and is
        // ignored, so clearing presets never applies a discount from this option.
        if (isChecked) {
            Cancelar_DescuentoProd_Activity.getEditDescProducto(this.activity).setText("");
            Cancelar_DescuentoProd_Activity.getEditDescProducto(this.activity).setText(Double.toString(5.0));
            Cancelar_DescuentoProd_Activity.getRadioDiez(this.activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioVeinte(this.activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioTreinta(this.activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioCincuenta(this.activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioCien(this.activity).setChecked(false);
            // Runs last, once the field reads "5.0" and the five other presets are off.
            this.activity.aplicaDescuentoSeleccionados();
        }
    }
}
