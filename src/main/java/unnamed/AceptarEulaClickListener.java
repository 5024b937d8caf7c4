package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import soft.restaurant.comandero.CargaBienvenida;
import soft.restaurant.comandero.dialogos.DialogoAcercade;

/**
 * Accept button of {@link DialogoAcercade}. On the first install it records the accepted contract
 * (default preference "firstIns" = false, read by CargaBienvenida) and continues the start-up.
 */
public class AceptarEulaClickListener implements View.OnClickListener {
    public final DialogoAcercade dialog;
    public final boolean especial;

    public AceptarEulaClickListener(DialogoAcercade dialog, boolean especial) {
        this.dialog = dialog;
        this.especial = especial;
    }

    @Override
    public void onClick(View v) {
        Activity activity = dialog.getActivity();
        dialog.dismiss();
        if (especial) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putBoolean("firstIns", false);
            editor.commit();
            // The contract is shown on first install only from CargaBienvenida, which waits for it
            // before Continuar.
            if (activity.getClass().getSimpleName().equals("CargaBienvenida")) {
                ((CargaBienvenida) activity).Continuar();
            }
        }
    }
}
