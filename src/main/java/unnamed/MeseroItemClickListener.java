/*
 * Item handler for the waiter list. It stores the picked waiter's id as the dialog's new waiter
 * and shows it as "id - name", for example "7 - Ana".
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.dialogos.DialogoCambiarMesero;

public class MeseroItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogoCambiarMesero dialog;

    public MeseroItemClickListener(DialogoCambiarMesero dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View arg1, int position, long arg3) {
        // position indexes listaMeseros directly, so the list must keep the same order as the
        // adapter rows.
        DialogoCambiarMesero.setNuevoMesero(dialog, dialog.listaMeseros.get(position).getIdmesero());
        DialogoCambiarMesero.getCampoNombreMesero(dialog).setText(DialogoCambiarMesero.getNuevoMesero(dialog) + " - " + dialog.listaMeseros.get(position).getNombre());
    }
}
