package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;

public class HideServersClickListener implements View.OnClickListener {
    public final ConfiguracionRed configuracion;

    public HideServersClickListener(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    /**
     * Closes the list of found servers and brings the on-screen keypad back.
     */
    @Override
    public void onClick(View view) {
        configuracion.listaServidores.setVisibility(View.GONE);
        configuracion.teclado.setVisibility(View.VISIBLE);
    }
}
