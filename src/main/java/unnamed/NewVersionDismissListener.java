/*
 * Click listener for DialogoNuevaVersion that dismisses the dialog first. When the host activity's
 * class simple name is CargaBienvenida, it then starts a new CargaDatosInicio task for that
 * activity.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.asynctask.CargaDatosInicio;
import soft.restaurant.comandero.dialogos.DialogoNuevaVersion;

public class NewVersionDismissListener implements View.OnClickListener {

    public final DialogoNuevaVersion dialog;

    public NewVersionDismissListener(DialogoNuevaVersion dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // getActivity is read after dismiss, and the match uses only the simple name, so the
        // package is ignored.
        if (this.dialog.getActivity().getClass().getSimpleName()
                .equals("CargaBienvenida")) {

            new CargaDatosInicio(this.dialog.getActivity()).execute();
        }
    }
}
