package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.dialogos.Dialogo_Cambiar_Fondo;

/**
 * Accept button of {@link Dialogo_Cambiar_Fondo}: saves the previewed colour code and its contrast
 * flag, then restarts at LogIn so the screens are drawn with the new background.
 */
public class AceptarFondoClickListener implements View.OnClickListener {
    public final Dialogo_Cambiar_Fondo dialog;

    public AceptarFondoClickListener(Dialogo_Cambiar_Fondo dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Activity activity = dialog.getActivity();
        Dialogo_Cambiar_Fondo.guardarFondo(dialog, Dialogo_Cambiar_Fondo.getFondoSeleccionado(dialog), Dialogo_Cambiar_Fondo.getCambiarFondo(dialog));
        dialog.dismiss();
        Intent intent = new Intent(activity, LogIn.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
