package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.Dialogo_Cambiar_Fondo;

/**
 * Orange image of {@link Dialogo_Cambiar_Fondo}: previews the orange style. Nothing is saved until accept.
 */
public class NaranjaClickListener implements View.OnClickListener {
    public final Dialogo_Cambiar_Fondo dialog;

    public NaranjaClickListener(Dialogo_Cambiar_Fondo dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Dialogo_Cambiar_Fondo.mostrarFondoNaranja(dialog);
    }
}
