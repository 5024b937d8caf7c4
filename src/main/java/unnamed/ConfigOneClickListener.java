/*
 * Click handler for a ConfiguracionRed keypad key. Each click passes "1" and the host's
 * campoActivo to the static agregarTexto. campoActivo is read when the key is pressed, not when
 * the listener is built.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;

public class ConfigOneClickListener implements View.OnClickListener {
    /**
     * The host whose campoActivo and text are used; set once by the constructor.
     */
    public final ConfiguracionRed configuracion;

    public ConfigOneClickListener(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    @Override
    public void onClick(View view) {
        // Appends "1" to the field that matches the current campoActivo.
        ConfiguracionRed.agregarTexto(configuracion, configuracion.campoActivo, "1");
    }
}
