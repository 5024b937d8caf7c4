package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoNuevasFunciones;

/**
 * Skip button of {@link DialogoNuevasFunciones}: stops the slides and closes the dialog. With "do
 * not show again" checked, the waiter's flag in "NuevaFuncion" is cleared so the dialog is not
 * offered again.
 */
public class SkipClickListener implements View.OnClickListener {
    public final DialogoNuevasFunciones dialog;

    public SkipClickListener(DialogoNuevasFunciones dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        terminar(dialog);
    }

    public static void terminar(DialogoNuevasFunciones dialog) {
        dialog.handler.removeCallbacks(dialog.delayedStart);
        dialog.detener();
        DialogoNuevasFunciones.disableMessagePreference(dialog, dialog.waiterId);
        dialog.dismiss();
    }
}
