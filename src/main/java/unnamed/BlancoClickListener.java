package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.Dialogo_Cambiar_Fondo;

/**
 * White image of {@link Dialogo_Cambiar_Fondo}: previews the white style. Nothing is saved until accept.
 */
public class BlancoClickListener implements View.OnClickListener {
    public final Dialogo_Cambiar_Fondo dialog;

    public BlancoClickListener(Dialogo_Cambiar_Fondo dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Dialogo_Cambiar_Fondo.mostrarFondoBlanco(dialog);
    }
}
