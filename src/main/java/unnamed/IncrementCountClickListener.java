/*
 * Plus button for the people count of a DialogoNuevaCuenta: it reads the number in the input, adds
 * one and writes it back, with 99 as the cap, so 98 becomes 99 and a tap at 99 changes nothing.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoNuevaCuenta;

public class IncrementCountClickListener implements View.OnClickListener {
    public final DialogoNuevaCuenta dialog;

    public IncrementCountClickListener(DialogoNuevaCuenta dialogoNuevaCuenta) {
        this.dialog = dialogoNuevaCuenta;
    }

    @Override
    public void onClick(View view) {
        int i;
        // An empty people count counts as 0, so the first tap shows 1.
        if (DialogoNuevaCuenta.getPersonasInput(dialog).getText().toString().equals("")) {
            i = 0;
        } else {
            i = Integer.parseInt(DialogoNuevaCuenta.getPersonasInput(dialog).getText().toString());
        }
        if (i < 99) {
            i++;
            DialogoNuevaCuenta.getPersonasInput(dialog).setText("" + i);
        }
    }
}
