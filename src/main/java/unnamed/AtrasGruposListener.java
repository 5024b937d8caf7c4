package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;

public class AtrasGruposListener implements View.OnClickListener {
    public final Comanda_Captura.CargaFragmento fragment;

    public AtrasGruposListener(Comanda_Captura.CargaFragmento fragment) {
        this.fragment = fragment;
    }

    /**
     * The back arrow above the grid goes up one level, as the Back key does below level 1.
     */
    @Override
    public void onClick(View view) {
        this.fragment.AtrasNiveles();
    }
}
