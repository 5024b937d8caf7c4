/*
 * Reacts to a discount check box. When the box becomes checked, the discount field is forced to a
 * full discount and all five preset radio buttons are cleared, then the activity's
 * aplicaDescuentoSeleccionados runs. Unchecking the box changes nothing.
 */
package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class CancelarDescuentoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public CancelarDescuentoCheckListener(Cancelar_DescuentoProd_Activity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
        if (isChecked)
        {
            // The field ends up holding "100.0", the text Double.toString gives for 100.0.
            Cancelar_DescuentoProd_Activity.getEditDescProducto(activity).setText("");
            Cancelar_DescuentoProd_Activity.getEditDescProducto(activity).setText(Double.toString(100.0));
            Cancelar_DescuentoProd_Activity.getRadioCinco(activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioDiez(activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioVeinte(activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioTreinta(activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getRadioCincuenta(activity).setChecked(false);
            // Called last, after the field and the radios already hold their new state.
            activity.aplicaDescuentoSeleccionados();
        }
    }

    public final Cancelar_DescuentoProd_Activity activity;
}
