/*
 * On each item click, flips the selected flag of the clicked CargaDatos in the dialog's adapter
 * and then notifies the adapter so the rows redraw.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.dialogos.DialogoCargarDatos;
import soft.restaurant.comandero.entidades.CargaDatos;

public class ToggleSelectionListener implements AdapterView.OnItemClickListener{

    public final DialogoCargarDatos dialog;

    public ToggleSelectionListener(DialogoCargarDatos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position indexes the adapter directly, and clicking the same row twice
        // returns it to its original state.
        if (((CargaDatos) dialog.adaptadorLista.getItem(i)).isSeleccionado()) {
            ((CargaDatos) dialog.adaptadorLista.getItem(i)).setSeleccionado(false);
        }else {
            ((CargaDatos) dialog.adaptadorLista.getItem(i)).setSeleccionado(true);
        }
        dialog.adaptadorLista.notifyDataSetChanged();
    }
}
