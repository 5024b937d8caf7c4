/*
 * Click listener for the "8" key of the ConfiguracionRed server and port keypad, bound to one
 * screen instance.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;

public class ConfigEightClickListener implements View.OnClickListener {
    public final ConfiguracionRed configuracion;

    public ConfigEightClickListener(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    /**
     * campoActivo is read on each click, so switching between the server and port fields redirects
     * later digits.
     */
    @Override
    public void onClick(View view) {
        // Appends "8" to the field that matches the current campoActivo.
        ConfiguracionRed.agregarTexto(configuracion, configuracion.campoActivo, "8");
    }
}
