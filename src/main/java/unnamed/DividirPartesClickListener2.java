package unnamed;

import android.view.View;

import soft.restaurant.comandero.Mesero_Dividir_Partes;

public class DividirPartesClickListener2 implements View.OnClickListener {
    public final Mesero_Dividir_Partes partes;

    public DividirPartesClickListener2(Mesero_Dividir_Partes partes) {
      this.partes = partes;
    }

    @Override
    public void onClick(View view) {
        // Appends the digit "9" to the value tied to tipoCaptura.
        this.partes.agregaValorCapturado(this.partes.tipoCaptura, "9");
    }
}
