package unnamed;

import android.app.Activity;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoAviso;

/**
 * Accept button of {@link DialogoAviso} (services version notice).
 */
public class AvisoAceptarClickListener implements View.OnClickListener {
    public final DialogoAviso dialog;

    public AvisoAceptarClickListener(DialogoAviso dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The notice says the app must be updated to go on, so accepting it closes the screen.
        Activity activity = dialog.getActivity();
        dialog.dismiss();
        activity.finish();
    }
}
