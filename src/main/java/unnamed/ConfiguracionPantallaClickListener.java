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
        // Vertical image: marks portrait as the selected orientation. Saving happens on accept.
        Dialogo_Configuracion_Pantalla.mostrarVertical(dialog);
    }
}
