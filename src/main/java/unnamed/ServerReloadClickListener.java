/*
 * On click, replaces the ConfiguracionRed's stored CargaDatosServidor with a new one built from
 * the screen and the captured data list, then runs it with argument true.
 */
package unnamed;

import android.view.View;

import java.util.List;

import soft.restaurant.comandero.ConfiguracionRed;
import soft.restaurant.comandero.asynctask.CargaDatosServidor;

public class ServerReloadClickListener implements View.OnClickListener {

    public final ConfiguracionRed configuracionRed;
    public final List datos;

    public ServerReloadClickListener(ConfiguracionRed configuracionRed, List list) {
        this.configuracionRed = configuracionRed;
        this.datos = list;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ConfiguracionRed.setCargaDatosServidor(this.configuracionRed, new CargaDatosServidor(this.configuracionRed, this.datos));
        // The stored instance is set before execute, so the screen always refers to the loader
        // started by the latest click.
        ConfiguracionRed.getCargaDatosServidor(this.configuracionRed).execute(true);
    }
}
