/*
 * Click handler of the data-loading dialog: it starts a CargaDatosServidor task for the dialog's
 * activity with the list from getListaCargas, executing it with false, and then dismisses the
 * dialog.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.asynctask.CargaDatosServidor;
import soft.restaurant.comandero.dialogos.DialogoCargarDatos;

public class LoadDataClickListener implements View.OnClickListener {
    public final DialogoCargarDatos dialogo;

    public LoadDataClickListener(DialogoCargarDatos dialogo){
        this.dialogo = dialogo;
    }

    @Override
    public void onClick(View v) {
        new CargaDatosServidor(dialogo.getActivity(), DialogoCargarDatos.getListaCargas(dialogo)).execute(false);
        dialogo.dismiss();
    }
}
