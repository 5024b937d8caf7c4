/*
 * Switches the product discount dialog between a typed and a listed discount as the spinner
 * selection changes. Entry 0 shows the preset radio layout and makes the text field editable. Any
 * other entry fills the field from the dialog's discount list and stops it taking focus.
 */
package unnamed;

import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.dialogos.DialogoDescuentoProdutos;

public class DescuentoItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public DescuentoItemSelectedListener(DialogoDescuentoProdutos produtos) {
        this.produtos = produtos;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // First entry: the discount is typed in by hand
            DialogoDescuentoProdutos.getLayoutRadioPredef(this.produtos).setVisibility(View.VISIBLE);
            DialogoDescuentoProdutos.getTxtDescProducto(this.produtos).setFocusable(true);
            DialogoDescuentoProdutos.getTxtDescProducto(this.produtos).setFocusableInTouchMode(true);
            DialogoDescuentoProdutos.getTxtDescProducto(this.produtos).setText("");
            // Prefills the current discount with two decimals; the select-all on the next line
            // lets typing replace it.
            DialogoDescuentoProdutos.getTxtDescProducto(this.produtos).setText(produtos.formatoDecimales.FormatoDosDecimales(DialogoDescuentoProdutos.getDescuentoSeleccionado(this.produtos)));
            Selection.selectAll(DialogoDescuentoProdutos.getTxtDescProducto(this.produtos).getText());
        } else {
            DialogoDescuentoProdutos.getLayoutRadioPredef(this.produtos).setVisibility(View.GONE);
            DialogoDescuentoProdutos.getTxtDescProducto(this.produtos).setText("");
            // Spinner entries are shifted by one against the list because entry 0 is the typed
            // one: position 3 reads descuentos.get(2).
            DialogoDescuentoProdutos.getTxtDescProducto(this.produtos).setText(new StringBuilder("").append(DialogoDescuentoProdutos.getDescuentos(this.produtos).get(position - 1).getDescuento()).toString());
            DialogoDescuentoProdutos.getTxtDescProducto(this.produtos).setFocusable(false);
        }
    }

    /**
     * Leaves the field and the layout as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public final DialogoDescuentoProdutos produtos;
}
