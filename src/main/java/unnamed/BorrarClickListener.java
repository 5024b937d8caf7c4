package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cajero;

public class BorrarClickListener implements View.OnClickListener {
    public final Cajero cajero;

    public BorrarClickListener(Cajero cajero) {
        this.cajero = cajero;
    }

    /**
     * Removes the last typed character and sends the new value to the selected row. An empty
     * value, or a lone ".", counts as 0.
     */
    @Override
    public void onClick(View view) {
        String valor = Cajero.valorcapturados[0];
        if (valor.length() > 0) {
            valor = valor.substring(0, valor.length() - 1);
            Cajero.valorcapturados[0] = valor;
            if (Cajero.getIndiceSeleccionado(cajero) >= 0) {
                double importe = (valor.equals("") || valor.equals(".")) ? 0 : Double.parseDouble(valor);
                cajero.adaptadorCajero.actualizaCantidadProducto(Cajero.getIndiceSeleccionado(cajero), importe);
            }
        }
    }
}
