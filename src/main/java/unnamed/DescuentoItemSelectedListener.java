package unnamed;

import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.dialogos.DialogoDescuentoProdutos;
import soft.restaurant.comandero.entidades.Descuentos;

public class DescuentoItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public DescuentoItemSelectedListener(DialogoDescuentoProdutos produtos) {
        this.produtos = produtos;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // First entry: the discount is typed in by hand
            DialogoDescuentoProdutos.getContenedorManual(this.produtos).setVisibility(View.VISIBLE);
            DialogoDescuentoProdutos.getTxtDescuento(this.produtos).setFocusable(true);
            DialogoDescuentoProdutos.getTxtDescuento(this.produtos).setFocusableInTouchMode(true);
            DialogoDescuentoProdutos.getTxtDescuento(this.produtos).setText("");
            DialogoDescuentoProdutos.getTxtDescuento(this.produtos).setText(produtos.formateador.FormatoDosDecimales(DialogoDescuentoProdutos.getDescuentoActual(this.produtos)));
            // Selecting all of the text lets the first keystroke replace it.
            Selection.selectAll(DialogoDescuentoProdutos.getTxtDescuento(this.produtos).getText());
        } else {
            DialogoDescuentoProdutos.getContenedorManual(this.produtos).setVisibility(View.GONE);
            DialogoDescuentoProdutos.getTxtDescuento(this.produtos).setText("");
            // Spinner position 1 maps to list index 0, because entry 0 is the manual option.
            DialogoDescuentoProdutos.getTxtDescuento(this.produtos).setText(StringBuilders.newBuilder("").append(((Descuentos) DialogoDescuentoProdutos.getListaDescuentos(this.produtos).get(position - 1)).getDescuento()).toString());
            // Preset values cannot take focus, so they cannot be edited by hand.
            DialogoDescuentoProdutos.getTxtDescuento(this.produtos).setFocusable(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public final DialogoDescuentoProdutos produtos;
}
