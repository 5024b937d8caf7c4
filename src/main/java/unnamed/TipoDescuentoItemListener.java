package unnamed;

import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;
import soft.restaurant.comandero.entidades.Descuentos;

/**
 * Discount type spinner of {@link DialogoDescuentoGral}: a chosen type (position p maps to
 * descuentos.get(p - 1)) puts its percentage in the percentage field. Position 0, "no type", keeps
 * what was typed.
 */
public class TipoDescuentoItemListener implements AdapterView.OnItemSelectedListener {
    public final DialogoDescuentoGral dialog;

    public TipoDescuentoItemListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            Descuentos descuento = DialogoDescuentoGral.getDescuentos(dialog).get(position - 1);
            DialogoDescuentoGral.getPorcentajeDescField(dialog).setText(String.valueOf(descuento.getDescuento()));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
