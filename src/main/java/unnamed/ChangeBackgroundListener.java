/*
 * Click listener that hands each click to the static Dialogo_Cambiar_Fondo.mostrarFondoOscuro,
 * passing the dialog it was built with.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.Dialogo_Cambiar_Fondo;

/**
 * Dark image of Dialogo_Cambiar_Fondo: previews the dark style (Dialogo_Cambiar_Fondo.mostrarFondoOscuro).
 */
public class ChangeBackgroundListener implements View.OnClickListener {
    public final Dialogo_Cambiar_Fondo dialog;
    public ChangeBackgroundListener(Dialogo_Cambiar_Fondo dialog) { this.dialog = dialog; }
    @Override public void onClick(View v) { Dialogo_Cambiar_Fondo.mostrarFondoOscuro(dialog);}
}
