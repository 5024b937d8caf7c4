package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cajero;

public class UnoClickListener implements View.OnClickListener {
    public final Cajero cajero;

    public UnoClickListener(Cajero cajero) {
        this.cajero = cajero;
    }

    @Override
    public void onClick(View view) {
        // Sends "1" to the amount of the selected payment method.
        Cajero.agregarDigito(this.cajero, "1");
    }
}
