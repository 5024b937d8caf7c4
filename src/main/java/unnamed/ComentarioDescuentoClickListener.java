/*
 * Opens the reason dialog for one row of the product list, passing that row's position and the
 * product's current discount comment.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.adaptadores.AdaptadorCancelarProductos;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class ComentarioDescuentoClickListener implements View.OnClickListener {
    public final AdaptadorCancelarProductos products;
    public final int position;

    public ComentarioDescuentoClickListener(AdaptadorCancelarProductos products, int position) {
        this.products = products;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is built, so it must still index the adapter's
        // product list when the click arrives.
        InicializaDialogos.getInstance(AdaptadorCancelarProductos.getActivity(this.products).getFragmentManager()).showDialogoAplicaMotivos(6, this.position, AdaptadorCancelarProductos.getProductos(this.products).get(this.position).getComentariodescuento());
    }
}
