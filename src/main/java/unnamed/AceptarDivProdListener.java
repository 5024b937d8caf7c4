package unnamed;

import android.view.View;

import soft.restaurant.comandero.Fragment_Base_DividirProd;
import soft.restaurant.comandero.Mesero_Dividir_Productos;

public class AceptarDivProdListener implements View.OnClickListener {
    public final Fragment_Base_DividirProd fragment;

    public AceptarDivProdListener(Fragment_Base_DividirProd fragment) {
        this.fragment = fragment;
    }

    /**
     * Sends the division by products without printing (the last flag of the payload is false).
     */
    @Override
    public void onClick(View v) {
        ((Mesero_Dividir_Productos) Fragment_Base_DividirProd.obtenActivity(this.fragment)).mValidaAceptar(false);
    }
}
