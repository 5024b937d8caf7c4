package unnamed;

import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;

public class TestConnectionClickListener implements View.OnClickListener {
    public final ConfiguracionRed configuracion;

    public TestConnectionClickListener(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    @Override
    public void onClick(View view) {
        // Checks the fields, saves server and port and runs PruebaConexion.
        configuracion.ProbarConexion();
    }
}
