/*
 * Relays a row position chosen in the cashier adapter to Cajero.setIndiceSeleccionado, which
 * receives the stored Cajero and the position.
 */
package unnamed;

import soft.restaurant.comandero.Cajero;
import soft.restaurant.comandero.adaptadores.AdaptadorCajero;

public class CajeroAdapterListener implements AdaptadorCajero.listeneradapter {

    public final Cajero cajero;

    public CajeroAdapterListener(Cajero cajero) {
        this.cajero = cajero;
    }

    @Override
    public void onlistener(int position) {
        Cajero.setIndiceSeleccionado(this.cajero, position);
    }
}
