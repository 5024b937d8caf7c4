/*
 * Click handler for the horizontal image of Configuracion_Pantalla: each tap calls showHorizontal
 * on the activity given at construction.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Configuracion_Pantalla;

public class HorizontalImageClickListener implements View.OnClickListener {
    public final Configuracion_Pantalla activity;

    public HorizontalImageClickListener(Configuracion_Pantalla activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Marks the horizontal image as the chosen orientation.
        activity.showHorizontal();
    }
}
