/*
 * Click listener that starts the Ayuda activity, using the ConfiguracionRed activity both as the
 * Intent's context and to launch it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import soft.restaurant.comandero.Ayuda;
import soft.restaurant.comandero.ConfiguracionRed;

public class HelpClickListener implements View.OnClickListener {
    public final ConfiguracionRed configuracion;

    public HelpClickListener(ConfiguracionRed configuracion) {
        this.configuracion = configuracion;
    }

    @Override
    public void onClick(View v) {
        Intent ayuda = new Intent(configuracion, Ayuda.class);
        configuracion.startActivity(ayuda);
    }
}
