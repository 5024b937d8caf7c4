package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cajero;

public class CeroCeroClickListener implements View.OnClickListener {
    public final Cajero cajero;

    public CeroCeroClickListener(Cajero cajero) {
        this.cajero = cajero;
    }

    @Override
    public void onClick(View view) {
        // Sends "00" to the amount of the selected payment method.
        Cajero.agregarDigito(this.cajero, "00");
    }
}
