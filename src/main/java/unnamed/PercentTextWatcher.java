/*
 * TextWatcher that shows or removes the ic_clear_black_24dp drawable on the captured-percentage
 * view as text changes, but only while Mesero_Dividir_Partes.getOrientacion returns 1. Only
 * onTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import soft.restaurant.comandero.Mesero_Dividir_Partes;
import soft.restaurant.comandero.R;

public class PercentTextWatcher implements TextWatcher {

    public final Mesero_Dividir_Partes partes;

    public PercentTextWatcher(Mesero_Dividir_Partes partes) {
        this.partes = partes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With any other orientation value, the drawables are left as they are.
        if (Mesero_Dividir_Partes.getOrientacion(this.partes) == 1) {

            // The length tested is that of partes.txtporcentaje, and the CharSequence s passed in
            // is not consulted.
            if (this.partes.txtporcentaje.getText().length() > 0) {
                // The arguments are the left, top, right and bottom resource ids, so the drawable
                // sits on the right. 0 means no drawable.
                Mesero_Dividir_Partes.getTxtPorcentajeCapturado(this.partes)
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_clear_black_24dp,
                                0);
            } else {
                // All zeros remove every compound drawable once the field is empty.
                Mesero_Dividir_Partes.getTxtPorcentajeCapturado(this.partes)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
