package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.core.app.NavUtils;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.Fragment_Lista;
import soft.restaurant.comandero.MeseroPrincipal;

public class CancelarComandaListener implements View.OnClickListener {
    public final Fragment_Lista fragment;

    public CancelarComandaListener(Fragment_Lista fragment) {
        this.fragment = fragment;
    }

    /**
     * As the save menu item: with products pending it asks before discarding them, otherwise it
     * goes back to the main screen.
     */
    @Override
    public void onClick(View v) {
        Comanda_Captura captura = (Comanda_Captura) this.fragment.getActivity();
        captura.repetirProducto = false;
        if (captura.ListaProductos.size() > 0) {
            captura.showDialogoCancelarComanda();
        } else {
            NavUtils.navigateUpTo(captura, new Intent(captura, MeseroPrincipal.class));
        }
    }
}
