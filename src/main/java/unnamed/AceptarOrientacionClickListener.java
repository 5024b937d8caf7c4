package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.dialogos.Dialogo_Configuracion_Pantalla;
import soft.restaurant.comandero.herramientas.Orientacion;

/**
 * Accept button of {@link Dialogo_Configuracion_Pantalla}: stores the selected orientation, applies
 * it and restarts at LogIn, which builds its layout for the new orientation (after a registration
 * this is also the step that leads on to LogIn).
 */
public class AceptarOrientacionClickListener implements View.OnClickListener {
    public final Dialogo_Configuracion_Pantalla dialog;

    public AceptarOrientacionClickListener(Dialogo_Configuracion_Pantalla dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Activity activity = dialog.getActivity();
        Dialogo_Configuracion_Pantalla.guardarOrientacion(dialog, Dialogo_Configuracion_Pantalla.getOrientacionSeleccionada(dialog));
        dialog.dismiss();
        Orientacion.CambiaOrientacion(activity);
        Intent intent = new Intent(activity, LogIn.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
