/*
 * Save handler for the screen configuration page. It stores the selected orientation and the
 * change-background checkbox, applies the orientation, then opens LogIn and finishes this activity
 * so back cannot return to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import soft.restaurant.comandero.Configuracion_Pantalla;
import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.herramientas.Orientacion;

public class ScreenConfigClickListener implements View.OnClickListener{

    public final Configuracion_Pantalla activity;

    public ScreenConfigClickListener(Configuracion_Pantalla activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        
        Configuracion_Pantalla.guardarConfiguracion(activity, Configuracion_Pantalla.getSelectedOrientation(activity),
                Configuracion_Pantalla.getChangeBackgroundCheck(activity).isChecked());
        Orientacion.CambiaOrientacion(activity);
        Intent intent = new Intent(activity, LogIn.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
