package unnamed;

import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.dialogos.DialogoPrecioAbierto;

/**
 * Price type spinner of {@link DialogoPrecioAbierto}: position 0 (a specific amount) shows the
 * money
 * symbol, position 1 (a percentage of the current total) shows the percent symbol.
 */
public class PriceTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final DialogoPrecioAbierto dialog;

    public PriceTypeSelectedListener(DialogoPrecioAbierto dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            dialog.moneySymbolLabel.setVisibility(View.GONE);
            dialog.percentSymbolLabel.setVisibility(View.VISIBLE);
        } else {
            dialog.percentSymbolLabel.setVisibility(View.GONE);
            dialog.moneySymbolLabel.setVisibility(View.VISIBLE);
        }
        DialogoPrecioAbierto.getAmountInput(dialog).selectAll();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
