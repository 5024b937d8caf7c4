package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cajero;

public class SeisClickListener implements View.OnClickListener {
    public final Cajero cajero;

    public SeisClickListener(Cajero cajero) {
        this.cajero = cajero;
    }

    @Override
    public void onClick(View view) {
        // Sends "6" to the amount of the selected payment method.
        Cajero.agregarDigito(this.cajero, "6");
    }
}
