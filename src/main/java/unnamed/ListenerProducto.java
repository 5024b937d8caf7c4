/*
 * Click handler bound to one row of the product search results. On a tap it looks up the product
 * at its stored position in the adapter's list and passes every field the capture screen needs to
 * onClickProductos, along with the tapped view.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.adaptadores.AdaptadorBusquedaProductos;
import soft.restaurant.comandero.entidades.ProductosLista;

public class ListenerProducto implements View.OnClickListener {
    public final AdaptadorBusquedaProductos adaptador;
    public final int posicion;

    public ListenerProducto(AdaptadorBusquedaProductos adaptador, int posicion) {
        this.adaptador = adaptador;
        this.posicion = posicion;
    }

    /**
     * A search result is captured as a tap on its tile in the product grid (tipoDialogo 1).
     */
    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is built, so the adapter's list must keep the
        // same order until the tap or another product is picked.
        ProductosLista producto = this.adaptador.lista.get(this.posicion);
        this.adaptador.iComanda_captura.onClickProductos(producto.getIDPRODUCTO(), producto.getDESCRIPCION(), producto.getPRECIO(),
                producto.isSCOMPUESTO(), producto.isFINALIZAR(), producto.getIMAGEN(), 1, producto.getPreciopromocion(),
                producto.getPrecioabierto(), producto.isUsarmultiplicadorprodcomp(), producto.isPermitirprodcompenmodif(),
                producto.isOcultarmitades(), v);
    }
}
