package unnamed;

import android.view.View;

import soft.restaurant.comandero.MeseroPrincipal;

public class CancelaSeleccionListener implements View.OnClickListener {
    public final MeseroPrincipal mesero;

    public CancelaSeleccionListener(MeseroPrincipal mesero) {
        this.mesero = mesero;
    }

    @Override
    public void onClick(View view) {
        // Leaves the join selection: the area bar comes back and the full list is shown again.
        mesero.ocultaMensajeSeleccion();
        mesero.actualizaListaCuentas();
    }
}
