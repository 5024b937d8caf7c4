package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.Dialogo_Configuracion_Pantalla;

public class ConfiguracionPantallaClickListener implements View.OnClickListener {

    public final Dialogo_Configuracion_Pantalla dialog;

    public ConfiguracionPantallaClickListener(Dialogo_Configuracion_Pantalla dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // All saving happens in the dialog's static helper. This listener only forwards the click.
        Dialogo_Configuracion_Pantalla.guardarConfiguracion(dialog);
    }
}
