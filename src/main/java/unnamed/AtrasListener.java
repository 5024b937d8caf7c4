package unnamed;

import android.view.View;

import soft.restaurant.comandero.MeseroPrincipal;

public class AtrasListener implements View.OnClickListener {
    public final MeseroPrincipal mesero;

    public AtrasListener(MeseroPrincipal mesero) {
        this.mesero = mesero;
    }

    @Override
    public void onClick(View view) {
        // Moves the area window one page back and redraws the visible areas.
        mesero.BotonesAdelanteAtras(false);
        MeseroPrincipal.actualizaAreasVisibles(mesero);
    }
}
