/*
 * Keypad key for Mesero_Dividir_Partes: each click passes "5" and the host's tipoCaptura, as it is
 * then, to agregaValorCapturado.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Mesero_Dividir_Partes;

public class DividirPartesDigitoCincoListener implements View.OnClickListener {

    public final Mesero_Dividir_Partes partes;

    public DividirPartesDigitoCincoListener(Mesero_Dividir_Partes partes) {
        this.partes = partes;
    }

    @Override public void onClick(View v) {
        partes.agregaValorCapturado(partes.tipoCaptura, "5");
    }
}
