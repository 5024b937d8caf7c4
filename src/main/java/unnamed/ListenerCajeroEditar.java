package unnamed;

import android.view.View;

import soft.restaurant.comandero.adaptadores.AdaptadorCajero;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Pagos;

public class ListenerCajeroEditar implements View.OnClickListener {
    public final AdaptadorCajero adaptador;
    public final int posicion;

    public ListenerCajeroEditar(AdaptadorCajero adaptador, int posicion) {
        this.adaptador = adaptador;
        this.posicion = posicion;
    }

    /**
     * Without the on-screen keypad the amount of a payment method is typed in the declaration
     * dialog, which starts from the current amount.
     */
    @Override
    public void onClick(View view) {
        Pagos pago = adaptador.getItem(posicion);
        InicializaDialogos.getInstance(adaptador.actividad.getFragmentManager()).showDialogImporteDeclaracion(posicion, pago.getDescripcion(), pago.getImporte(), adaptador.habilitado);
    }
}
