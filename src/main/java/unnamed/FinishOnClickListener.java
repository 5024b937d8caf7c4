/*
 * Click handler that calls finish() on the Configuraciones activity, ending that activity when the
 * bound view is clicked.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Configuraciones;

public class FinishOnClickListener implements View.OnClickListener {
    public final Configuraciones configuraciones;

    public FinishOnClickListener(Configuraciones configuraciones){
        this.configuraciones = configuraciones;
    }

    @Override
    public void onClick(View v) {
        configuraciones.finish();
    }
}
