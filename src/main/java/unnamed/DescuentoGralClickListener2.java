package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class DescuentoGralClickListener2 implements View.OnClickListener {
    public final DialogoDescuentoGral dialogo;

    public DescuentoGralClickListener2(DialogoDescuentoGral dialogoDescuentoGral) {
        this.dialogo = dialogoDescuentoGral;
    }

    @Override
    public void onClick(View view) {
        // Keypad "0" key: adds digit "0" according to the dialog's current mode.
        DialogoDescuentoGral.capturarDigito(dialogo, DialogoDescuentoGral.getModo(dialogo), "0");
    }
}
