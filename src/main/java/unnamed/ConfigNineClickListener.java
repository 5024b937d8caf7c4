/*
 * Click listener for the "9" key of the ConfiguracionRed server and port keypad, bound to one
 * screen instance.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;

public class ConfigNineClickListener implements View.OnClickListener {
    public final ConfiguracionRed configuracion;

    public ConfigNineClickListener(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    /**
     * campoActivo is read on each click, not at construction, so a field switch takes effect on
     * the next press.
     */
    @Override
    public void onClick(View view) {
        // Appends "9" to the field that matches the current campoActivo.
        ConfiguracionRed.agregarTexto(configuracion, configuracion.campoActivo, "9");
    }
}
