package unnamed;

import android.content.Intent;
import androidx.core.app.NavUtils;
import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.MeseroPrincipal;

public class CancelarClickListener implements View.OnClickListener {
    public final Comanda_Captura.CargaFragmento fragment;

    public CancelarClickListener(Comanda_Captura.CargaFragmento fragment) {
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
