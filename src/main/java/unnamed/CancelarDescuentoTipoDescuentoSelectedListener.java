package unnamed;

import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class CancelarDescuentoTipoDescuentoSelectedListener implements AdapterView.OnItemSelectedListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoTipoDescuentoSelectedListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * Entry 0 ("no type") lets the percentage be typed or picked from the preset options. Any other
     * entry uses its type's percentage (spinner position p is listaDescuentos index p - 1), hides
     * the presets and applies it to the selected products.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            this.activity.layoutRadioPredef.setVisibility(View.VISIBLE);
            Cancelar_DescuentoProd_Activity.getEditDescProducto(this.activity).setFocusable(true);
            Cancelar_DescuentoProd_Activity.getEditDescProducto(this.activity).setFocusableInTouchMode(true);
        } else {
            this.activity.layoutRadioPredef.setVisibility(View.GONE);
            Cancelar_DescuentoProd_Activity.getEditDescProducto(this.activity).setText(String.valueOf(this.activity.listaDescuentos.get(position - 1).getDescuento()));
            Cancelar_DescuentoProd_Activity.getEditDescProducto(this.activity).setFocusable(false);
            this.activity.aplicaDescuentoSeleccionados();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
