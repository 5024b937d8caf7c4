/*
 * When its button becomes checked, this listener sets the discount dialog's product discount field
 * to 100.0 and unchecks the five preset discount buttons, so only this choice stays selected.
 * Unchecking the button does nothing, so the field keeps 100.0 until another control changes it.
 */
package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.dialogos.DialogoDescuentoProdutos;

public class DiscountCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    public final DialogoDescuentoProdutos discountDialog;

    public DiscountCheckedListener2(DialogoDescuentoProdutos discountDialog) {
        this.discountDialog = discountDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            DialogoDescuentoProdutos.getTxtDescProducto(this.discountDialog).setText("");
            // Double.toString(100.0d) writes the text "100.0". The setText("") just before it
            // means any text watcher on the field sees an empty value first.
            DialogoDescuentoProdutos.getTxtDescProducto(this.discountDialog).setText(Double.toString(100.0d));
            DialogoDescuentoProdutos.getRbCinco(this.discountDialog).setChecked(false);
            DialogoDescuentoProdutos.getRbDiez(this.discountDialog).setChecked(false);
            DialogoDescuentoProdutos.getRbVeinte(this.discountDialog).setChecked(false);
            DialogoDescuentoProdutos.getRbTreinta(this.discountDialog).setChecked(false);
            DialogoDescuentoProdutos.getRbCincuenta(this.discountDialog).setChecked(false);
        }
    }
}
