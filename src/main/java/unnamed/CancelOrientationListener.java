/*
 * Click handler bound to a Configuracion_Pantalla activity; a click only calls finish on it and
 * writes nothing itself.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Configuracion_Pantalla;

public class CancelOrientationListener implements View.OnClickListener {
    public final Configuracion_Pantalla activity;

    public CancelOrientationListener(Configuracion_Pantalla activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Leaves without saving the orientation.
        activity.finish();
    }
}
