package unnamed;

import android.widget.CompoundButton;

import soft.restaurant.comandero.dialogos.DialogoDescuentoProdutos;

/**
 * 20 % preset of {@link DialogoDescuentoProdutos}: puts it in the discount field and unchecks the
 * other presets, as DiscountCheckedListener2 does for 100 %.
 */
public class RadioVeinteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DialogoDescuentoProdutos dialog;

    public RadioVeinteCheckedListener(DialogoDescuentoProdutos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking reacts; unchecking changes nothing.
        if (isChecked) {
            DialogoDescuentoProdutos.getTxtDescProducto(dialog).setText("");
            DialogoDescuentoProdutos.getTxtDescProducto(dialog).setText(Double.toString(20.0));
            DialogoDescuentoProdutos.getRbCinco(dialog).setChecked(false);
            DialogoDescuentoProdutos.getRbDiez(dialog).setChecked(false);
            DialogoDescuentoProdutos.getRbTreinta(dialog).setChecked(false);
            DialogoDescuentoProdutos.getRbCincuenta(dialog).setChecked(false);
            DialogoDescuentoProdutos.getRbCien(dialog).setChecked(false);
        }
    }
}
