package unnamed;

import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.dialogos.DialogoDescuentoProdutos;

/**
 * Discount type spinner of {@link DialogoDescuentoProdutos}: keeps the percentage of the chosen
 * type as the dialog's descuentoSeleccionado (0 for position 0, the manual entry). Position p maps
 * to descuentos.get(p - 1).
 */
public class TipoDescuentoItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final DialogoDescuentoProdutos dialog;

    public TipoDescuentoItemSelectedListener(DialogoDescuentoProdutos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        dialog.descuentoSeleccionado = position == 0 ? 0 : DialogoDescuentoProdutos.getDescuentos(dialog).get(position - 1).getDescuento();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
