package unnamed;

import android.view.View;

import soft.restaurant.comandero.MeseroPrincipal;

public class AdelanteListener implements View.OnClickListener {
    public final MeseroPrincipal mesero;

    public AdelanteListener(MeseroPrincipal mesero) {
        this.mesero = mesero;
    }

    @Override
    public void onClick(View view) {
        // Moves the area window one page forward and redraws the visible areas.
        mesero.BotonesAdelanteAtras(true);
        MeseroPrincipal.actualizaAreasVisibles(mesero);
    }
}
