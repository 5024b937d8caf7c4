/*
 * Item-click handler for the table grid of the map dialog. It uses the tapped position as an index
 * into cambioMesas and writes that table's id into the new-table field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import soft.restaurant.comandero.dialogos.DialogoCambiarMesasConMapa;
import soft.restaurant.comandero.entidades.Mesas;

/**
 * Table grid of {@link DialogoCambiarMesasConMapa}: the tapped free table becomes the new table.
 */
public class MesaMapaItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogoCambiarMesasConMapa dialog;

    public MesaMapaItemClickListener(DialogoCambiarMesasConMapa dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions must match the order of cambioMesas.
        Mesas mesa = dialog.cambioMesas.get(position);
        DialogoCambiarMesasConMapa.getCampoNuevaMesa(dialog).setText(mesa.getIdmesa());
    }
}
