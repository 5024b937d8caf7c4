/*
 * Moves an AdaptadorTurnoxUsuario's selection to this row, redraws the old and new rows, and
 * reports the row's turno id and position to seleccionListener.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.adaptadores.AdaptadorTurnoxUsuario;

public class TurnoItemClickListener implements View.OnClickListener {

    public final AdaptadorTurnoxUsuario adapter;
    public final int position;

    public TurnoItemClickListener(AdaptadorTurnoxUsuario adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.posicionAnterior = adapter.posicionSeleccionada;
        adapter.posicionSeleccionada = position;
        // posicionAnterior is saved before posicionSeleccionada changes, so the old row is
        // redrawn; clicking the row that is already selected redraws it twice.
        adapter.notifyItemChanged(adapter.posicionAnterior);
        adapter.notifyItemChanged(adapter.posicionSeleccionada);

        int idTurno = adapter.turnos.get(position).getIdturno();
        adapter.seleccionListener.turnoseleccionado(idTurno, position);

    }
}
