/*
 * Keypad "9" of the Mesero_Dividir_Partes screen: each click sends the digit to
 * agregaValorCapturado, for whichever field tipoCaptura selects at that moment.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Mesero_Dividir_Partes;

public class DividirPartesDigitoNueveListener implements View.OnClickListener {
    public final Mesero_Dividir_Partes partes;

    public DividirPartesDigitoNueveListener(Mesero_Dividir_Partes partes) {
      this.partes = partes;
    }

    @Override
    public void onClick(View view) {
        // Appends the digit "9" to the value tied to tipoCaptura.
        this.partes.agregaValorCapturado(this.partes.tipoCaptura, "9");
    }
}
