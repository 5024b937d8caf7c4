package unnamed;

import android.view.View;

import soft.restaurant.comandero.Fragment_Base_DividirProd;
import soft.restaurant.comandero.Mesero_Dividir_Productos;

public class ImprimirDivProdListener implements View.OnClickListener {
    public final Fragment_Base_DividirProd fragment;

    public ImprimirDivProdListener(Fragment_Base_DividirProd fragment) {
        this.fragment = fragment;
    }

    /**
     * Sends the division by products and asks the server to print it (the last flag of the payload is true).
     */
    @Override
    public void onClick(View v) {
        ((Mesero_Dividir_Productos) Fragment_Base_DividirProd.obtenActivity(this.fragment)).mValidaAceptar(true);
    }
}
