package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoNuevaCuenta;

/**
 * "-" button of {@link DialogoNuevaCuenta}: lowers the number of people by one, down to 1
 * (IncrementCountClickListener raises it).
 */
public class ListenerMenosPersonas implements View.OnClickListener {
    public final DialogoNuevaCuenta dialog;

    public ListenerMenosPersonas(DialogoNuevaCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int personas;
        // An empty field counts as 1, so the tap leaves 1.
        if (DialogoNuevaCuenta.getPersonasInput(dialog).getText().toString().equals("")) {
            personas = 1;
        } else {
            personas = Integer.parseInt(DialogoNuevaCuenta.getPersonasInput(dialog).getText().toString());
        }
        if (personas > 1) {
            personas--;
        }
        DialogoNuevaCuenta.getPersonasInput(dialog).setText("" + personas);
    }
}
