package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;

public class ConfigRedClickListener implements View.OnClickListener {
    public ConfigRedClickListener(ConfiguracionRed configuracion) {
        this.configuracion = configuracion;
    }

    @Override
    public void onClick(View view) {
        // Appends "." to whichever field the current modo selects.
        ConfiguracionRed.agregarTexto(this.configuracion, this.configuracion.modo, ".");
    }

    public final ConfiguracionRed configuracion;
}
