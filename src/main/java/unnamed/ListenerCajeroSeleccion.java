package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cajero;
import soft.restaurant.comandero.adaptadores.AdaptadorCajero;

public class ListenerCajeroSeleccion implements View.OnClickListener {
    public final AdaptadorCajero adaptador;
    public final int posicion;
    public final AdaptadorCajero.CajeroViewHolder holder;

    public ListenerCajeroSeleccion(AdaptadorCajero adaptador, int posicion, AdaptadorCajero.CajeroViewHolder holder) {
        this.adaptador = adaptador;
        this.posicion = posicion;
        this.holder = holder;
    }

    /**
     * Highlights the tapped payment method and reports it to the screen, so the keypad types into
     * its amount. The typed text is emptied so the next digits start a new amount for this row.
     */
    @Override
    public void onClick(View view) {
        Cajero.valorcapturados[0] = "";
        adaptador.posicionSeleccionada = posicion;
        adaptador.notifyDataSetChanged();
        if (AdaptadorCajero.onCallBack != null) {
            AdaptadorCajero.onCallBack.onlistener(posicion);
        }
    }
}
