/*
 * Click handler for Mesero_Dividir_Partes. It reads the host's tipoCaptura at each click, so the
 * "0" key follows whatever capture type is current when pressed.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Mesero_Dividir_Partes;

public class DividirPartesDigitoCeroListener implements View.OnClickListener {
    /**
     * Host whose tipoCaptura and agregaValorCapturado are used; set once by the constructor.
     */
    public final Mesero_Dividir_Partes partes;

    public DividirPartesDigitoCeroListener(Mesero_Dividir_Partes mesero_dividir_partes) {
        this.partes = mesero_dividir_partes;
    }

    @Override
    public void onClick(View v) {
        // Keypad "0" key: passes "0" with tipoCaptura to agregaValorCapturado.
        partes.agregaValorCapturado(partes.tipoCaptura, "0");
    }
}
