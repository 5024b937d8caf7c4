package unnamed;

import android.view.View;

import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.licenciamiento.Licencia;

public class LicenciaClickListener implements View.OnClickListener {
    public final Licencia licencia;

    public LicenciaClickListener(Licencia licencia) {
        this.licencia = licencia;
    }

    @Override
    public void onClick(View view) {
        // Asks for the permissions first; once granted, registration continues through
        // continuaRegistroLicencia.
        Util.verificarPermisos(this.licencia, 2, this.licencia);
    }
}
