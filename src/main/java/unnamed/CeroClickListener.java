package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cajero;

public class CeroClickListener implements View.OnClickListener {
    public final Cajero cajero;

    public CeroClickListener(Cajero cajero) {
        this.cajero = cajero;
    }

    @Override
    public void onClick(View view) {
        // Sends "0" to the amount of the selected payment method.
        Cajero.agregarDigito(this.cajero, "0");
    }
}
