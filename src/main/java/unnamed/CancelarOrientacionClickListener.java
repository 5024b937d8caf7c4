package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import soft.restaurant.comandero.LogIn;
import soft.restaurant.comandero.dialogos.Dialogo_Configuracion_Pantalla;

/**
 * Cancel button of {@link Dialogo_Configuracion_Pantalla}: keeps the stored orientation. When the
 * dialog was opened right after a registration ("vienederegistros"), the start still goes on to
 * LogIn.
 */
public class CancelarOrientacionClickListener implements View.OnClickListener {
    public final Dialogo_Configuracion_Pantalla dialog;

    public CancelarOrientacionClickListener(Dialogo_Configuracion_Pantalla dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Activity activity = dialog.getActivity();
        boolean vieneDeRegistros = dialog.getArguments() != null && dialog.getArguments().getBoolean("vienederegistros", false);
        dialog.dismiss();
        if (vieneDeRegistros) {
            Intent intent = new Intent(activity, LogIn.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
