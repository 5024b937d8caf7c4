/*
 * Opens the quantity-to-cancel dialog when a row's quantity control is tapped, passing the
 * product's total quantity, the quantity already marked to cancel and the row position, but only
 * while the adapter's orientation is 0; with any other orientation the tap does nothing.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.adaptadores.AdaptadorCancelarProductos;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class CantidadEliminarClickListener implements View.OnClickListener {

    public final AdaptadorCancelarProductos adapter;

    /**
     * Fixed when the listener is built, while the product is looked up again at each tap.
     */
    public final int position;

    public CantidadEliminarClickListener(AdaptadorCancelarProductos adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (AdaptadorCancelarProductos.getOrientacion(adapter) == 0) {
            InicializaDialogos.getInstance(AdaptadorCancelarProductos.getActivity(adapter).getFragmentManager()).showDialogoCancelarCantidadProducto(AdaptadorCancelarProductos.getProductos(adapter).get(this.position).getCantidad(), AdaptadorCancelarProductos.getProductos(adapter).get(this.position).getCantidadeliminar(), this.position);
        }
    }
}
