/*
 * Click handler that appends "6" to the ConfiguracionRed screen's campoActivo by calling the
 * static agregarTexto with the screen, that field and the text.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;

public class NetworkConfigClickListener implements View.OnClickListener {

    public final ConfiguracionRed config;

    public NetworkConfigClickListener(ConfiguracionRed configuracionRed) {
        config = configuracionRed;
    }

    @Override public void onClick(View v) {
        ConfiguracionRed.agregarTexto(config, config.campoActivo, "6");
    }
}
