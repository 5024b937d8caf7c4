/*
 * Click handler tied to one Configuracion_Pantalla activity. Every tap calls its showVertical,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Configuracion_Pantalla;

public class VerticalImageClickListener implements View.OnClickListener {
    public final Configuracion_Pantalla activity;

    public VerticalImageClickListener(Configuracion_Pantalla activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Marks the vertical image as the chosen orientation.
        activity.showVertical();
    }
}
