package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

/**
 * Checking sets the discount text to "100.0" and unchecks the five other options. Unchecking does
 * nothing.
 */
public class CancelarDescuentoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public CancelarDescuentoCheckListener(Cancelar_DescuentoProd_Activity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
        if (isChecked)
        {
            Cancelar_DescuentoProd_Activity.getTextoDescuento(activity).setText("");
            Cancelar_DescuentoProd_Activity.getTextoDescuento(activity).setText(Double.toString(100.0));
            Cancelar_DescuentoProd_Activity.getPrimerOpcion(activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getSegundaOpcion(activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getTerceraOpcion(activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getCuartaOpcion(activity).setChecked(false);
            Cancelar_DescuentoProd_Activity.getQuintaOpcion(activity).setChecked(false);
            // Runs last, so it sees the final text and option states.
            activity.actualizaDescuento();
        }
    }

    public final Cancelar_DescuentoProd_Activity activity;
}
