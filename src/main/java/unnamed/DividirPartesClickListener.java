package unnamed;

import android.view.View;

import soft.restaurant.comandero.Mesero_Dividir_Partes;

public class DividirPartesClickListener implements View.OnClickListener {

    public final Mesero_Dividir_Partes partes;

    public DividirPartesClickListener(Mesero_Dividir_Partes partes) {
        this.partes = partes;
    }

    @Override public void onClick(View v) {
        partes.agregaValorCapturado(partes.tipoCaptura, "5");
    }
}
