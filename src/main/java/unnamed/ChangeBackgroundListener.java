package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.Dialogo_Cambiar_Fondo;

/**
 * Delegates to Dialogo_Cambiar_Fondo.cambiaFondo for the dialog given at construction.
 */
public class ChangeBackgroundListener implements View.OnClickListener {
    public final Dialogo_Cambiar_Fondo dialog;
    public ChangeBackgroundListener(Dialogo_Cambiar_Fondo dialog) { this.dialog = dialog; }
    @Override public void onClick(View v) { Dialogo_Cambiar_Fondo.cambiaFondo(dialog);}
}
