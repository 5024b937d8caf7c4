/*
 * Reads the quantity from the row's field, lowers it, and writes it back to both the product model
 * and the field. When the quantity reaches zero it also clears the selection and refreshes the
 * whole list. The adapter's product list is the shared state, reached through the position
 * captured when the row was bound.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.adaptadores.AdaptadorCancelarProductos;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.herramientas.FormatoDecimales;

/**
 * Decrement button for a row in the cancel-products list: lowers the quantity to remove by one,
 * never below 0. At 0 the product (and, for a composite parent, its children) is unselected.
 */
public class RestarCantidadClickListener implements View.OnClickListener {

    public final AdaptadorCancelarProductos adapter;
    public final AdaptadorCancelarProductos.ProductoViewHolder holder;
    /**
     * This index into the adapter's product list is fixed when the row is bound, so it must still
     * point at the same product when the click arrives.
     */
    public final int position;
    public final FormatoDecimales formatter;

    public RestarCantidadClickListener(AdaptadorCancelarProductos adapter, AdaptadorCancelarProductos.ProductoViewHolder holder, int position, FormatoDecimales formatter) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.formatter = formatter;
    }

    @Override
    public void onClick(View v) {
        String texto = AdaptadorCancelarProductos.ProductoViewHolder.getEditCantidadEliminar(holder).getText().toString();
        // An empty field is ignored and nothing is changed.
        if (texto.equals("")) {
            return;
        }
        double temporal = Double.parseDouble(texto);
        // Values of 0 or below do nothing. For example, 2.5 becomes 1.5, while 0.5 becomes -0.5
        // and is clamped to 0.
        if (temporal > 0) {
            temporal--;
            if (temporal < 0) {
                temporal = 0;
            }
            Productos producto = AdaptadorCancelarProductos.getProductos(adapter).get(position);
            producto.setCantidadeliminar(temporal);
            producto.setCambiodecantidad(true);
            // A threshold of 0.01 is used instead of equality with zero to tolerate floating-point
            // residue: 1.0 gives 0.0 and unselects the product, while 1.5 gives 0.5 and stays
            // selected.
            if (temporal < 0.01) {
                producto.setSeleccionado(false);
                // Unselecting a composite parent unselects the rest of its composite too.
                if (producto.isProductocompuestoprincipal()) {
                    for (Productos lista : AdaptadorCancelarProductos.getProductos(adapter)) {
                        // Siblings share the parent's non-empty composite id. Products with an
                        // empty id are skipped so they never match each other, and each matched
                        // sibling also has its quantity reset to 0.
                        if (lista != producto && !lista.getIdproductocompuesto().equals("")
                                && lista.getIdproductocompuesto().equals(producto.getIdproductocompuesto())) {
                            lista.setSeleccionado(false);
                            lista.setCantidadeliminar(0);
                        }
                    }
                }
                // The whole list is refreshed only when a selection changes; otherwise only this
                // row's text is updated.
                adapter.notifyDataSetChanged();
            }
            // This runs in both cases and shows the new value in one-decimal format.
            AdaptadorCancelarProductos.ProductoViewHolder.getEditCantidadEliminar(holder).setText(String.valueOf(formatter.FormatoUnDecimal(temporal)));
        }
    }
}
