package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.Dialogo_Configuracion_Pantalla;

/**
 * Horizontal image of {@link Dialogo_Configuracion_Pantalla}: marks landscape as the selected
 * orientation. Nothing is saved until accept.
 */
public class HorizontalClickListener implements View.OnClickListener {
    public final Dialogo_Configuracion_Pantalla dialog;

    public HorizontalClickListener(Dialogo_Configuracion_Pantalla dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Dialogo_Configuracion_Pantalla.mostrarHorizontal(dialog);
    }
}
