package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cajero;
import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

/**
 * Keypad "5" shared by {@link Cajero} (declared amount of the selected payment form) and
 * {@link DialogoDescuentoGral} (field of the current mode). Only the host it was built with is
 * set.
 */
public class CincoClickListener implements View.OnClickListener {
    public final Cajero cajero;
    public final DialogoDescuentoGral dialog;

    public CincoClickListener(Cajero cajero) {
        this.cajero = cajero;
        this.dialog = null;
    }

    public CincoClickListener(DialogoDescuentoGral dialog) {
        this.cajero = null;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (cajero != null) {
            Cajero.agregarDigito(cajero, "5");
        } else {
            DialogoDescuentoGral.capturarDigito(dialog, DialogoDescuentoGral.getModo(dialog), "5");
        }
    }
}
