package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;

public class ConfigZeroClickListener implements View.OnClickListener {
    public final ConfiguracionRed configuracion;

    public ConfigZeroClickListener(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    /**
     * Appends "0" to the field that matches the current campoActivo, whichever view was clicked.
     */
    @Override
    public void onClick(View view) {
        ConfiguracionRed.agregarTexto(configuracion, configuracion.campoActivo, "0");
    }
}
