/*
 * Handles the decimal-point key on the Cajero screen by appending "." to the first captured value.
 * When a product is selected, it parses the result and sends it to the adapter as that product's
 * quantity.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cajero;

public class DecimalKeyListener implements View.OnClickListener {
    public final Cajero cajero;

    public DecimalKeyListener(Cajero cajero) {
        this.cajero = cajero;
    }

    @Override
    public void onClick(View view) {
        cajero.cadena = ".";

        // longitud is the length before the dot is added; a value already 12 characters long takes
        // no dot.
        cajero.longitud = cajero.valorcapturados[0].length();
        if (!cajero.valorcapturados[0].equals("")) {
            // Counts the dots already present; a value with exactly one dot is left unchanged, so
            // "3.5" stays as it is while "3" becomes "3." and parses as 3.0.
            int contador = 0;
            for (int i = 0; i < cajero.valorcapturados[0].length(); i++) {

                if (cajero.valorcapturados[0].charAt(i) == '.') {
                    contador = contador + 1;
                }

            }
            if (contador != 1) {
                // Only a selected product (index zero or more) gets its value changed and its
                // quantity updated.
                if (Cajero.getIndiceSeleccionado(cajero) >= 0) {

                    if (cajero.longitud != 12) {
                        cajero.valorcapturados[0] = cajero.valorcapturados[0] + cajero.cadena;
                        double valor = Double.valueOf(cajero.valorcapturados[0]);
                        cajero.adaptadorCajero.actualizaCantidadProducto(Cajero.getIndiceSeleccionado(cajero),valor);

                    }
                }
            }
        } else {

            // An empty value becomes "." and the adapter is not updated, since a lone dot is not
            // parsed here.
            cajero.valorcapturados[0] = cajero.valorcapturados[0] + cajero.cadena;
            if (cajero.valorcapturados[0].equals(".")) {

            } else {
                if (Cajero.getIndiceSeleccionado(cajero) >= 0) {
                    double valor = Double.valueOf(cajero.valorcapturados[0]);
                    cajero.adaptadorCajero.actualizaCantidadProducto(Cajero.getIndiceSeleccionado(cajero),valor);
                }
            }
        }
    }
}
