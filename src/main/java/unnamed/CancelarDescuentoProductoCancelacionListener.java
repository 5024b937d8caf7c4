package unnamed;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.adaptadores.AdaptadorCancelarProductos;
import soft.restaurant.comandero.entidades.Productos;

public class CancelarDescuentoProductoCancelacionListener implements AdaptadorCancelarProductos.iListenerProductos {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoProductoCancelacionListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * A tap on a row selects the product, or unselects it when it was selected, and makes it the
     * product the keypad acts on. When cancelling, selecting proposes the whole quantity and
     * unselecting cancels none.
     */
    @Override
    public void onLayoutListener(int position) {
        this.activity.indiceProductoSeleccionado = position;
        Productos producto = this.activity.listaProductos.get(position);
        boolean seleccionar = !producto.isSeleccionado();
        producto.setSeleccionado(seleccionar);
        if (this.activity.tipo == 2) {
            producto.setCantidadeliminar(seleccionar ? producto.getCantidad() : 0);
            producto.setCambiodecantidad(true);
        }
        this.activity.actualizaListaProductosAcancelar(position);
    }
}
