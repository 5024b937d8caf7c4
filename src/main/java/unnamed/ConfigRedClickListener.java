/*
 * Click listener bound to one ConfiguracionRed screen. campoActivo is read at click time, so the
 * target field follows the screen's current state rather than being fixed when the listener is
 * created.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;

public class ConfigRedClickListener implements View.OnClickListener {
    public ConfigRedClickListener(ConfiguracionRed configuracion) {
        this.configuracion = configuracion;
    }

    @Override
    public void onClick(View view) {
        // Appends "." to whichever field the current campoActivo selects.
        ConfiguracionRed.agregarTexto(this.configuracion, this.configuracion.campoActivo, ".");
    }

    public final ConfiguracionRed configuracion;
}
