/*
 * Handles the plus button of a row in the product cancellation list. It raises the row's amount to
 * remove by one, capped at the product's quantity, and stores it on the product together with a
 * changed-quantity flag. When the new amount is positive, the row is highlighted and marked
 * selected. For the main item of a composite product, every other item sharing its
 * idproductocompuesto is also selected with its whole quantity. The field then shows the new
 * amount, either with one decimal or as a plain number, depending on the adapter's decimal setting
 * and the product's quantity.
 */
package unnamed;

import android.view.View;

import java.math.BigDecimal;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.AdaptadorCancelarProductos;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.herramientas.FormatoDecimales;

public class SumarCantidadClickListener implements View.OnClickListener {

    /**
     * position indexes the adapter's product list; the holder gives the row's views, whose amount
     * field is both read and rewritten on each click.
     */
    public final AdaptadorCancelarProductos adapter;
    public final AdaptadorCancelarProductos.ProductoViewHolder holder;
    public final int position;
    public final FormatoDecimales formatter;

    public SumarCantidadClickListener(
            final AdaptadorCancelarProductos adapter,
            final AdaptadorCancelarProductos.ProductoViewHolder holder,
            final int position,
            final FormatoDecimales formatter) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.formatter = formatter;
    }

    @Override
    public void onClick(View v) {
        // An empty field makes the click do nothing; text that is not a number makes parseDouble
        // throw.
        if (AdaptadorCancelarProductos.ProductoViewHolder.getEditCantidadEliminar(holder).getText().toString() != null &&
                !AdaptadorCancelarProductos.ProductoViewHolder.getEditCantidadEliminar(holder).getText().toString().equals("")) {

            double temporal = Double.parseDouble(
                    AdaptadorCancelarProductos.ProductoViewHolder.getEditCantidadEliminar(holder).getText().toString());

            // Only an amount below the product's quantity is raised; e.g. quantity 3 and field 2.5
            // gives 3.5, clamped back to 3.
            if (temporal < AdaptadorCancelarProductos.getProductos(adapter).get(position).getCantidad()) {
                temporal++;
                if (temporal > AdaptadorCancelarProductos.getProductos(adapter).get(position).getCantidad()) {
                    temporal = AdaptadorCancelarProductos.getProductos(adapter).get(position).getCantidad();
                }

                // num_temp1 is temporal rounded to two decimals with the adapter's rounding mode
                // and serves only the decimal display; the stored amount is the unrounded
                // temporal.
                BigDecimal bigDecimal1 = new BigDecimal(temporal).setScale(
                        2, AdaptadorCancelarProductos.roundingMode);
                double num_temp1 = Double.parseDouble(bigDecimal1.toString());

                AdaptadorCancelarProductos.getProductos(adapter).get(position).setCantidadeliminar(temporal);
                AdaptadorCancelarProductos.getProductos(adapter).get(position).setCambiodecantidad(true);
                // A non-negative field always ends at 1 or more here; a field of -1 becomes 0 and
                // skips the highlight and selection.
                if (temporal >= 0.01) {
                    // Highlight: rounded backgrounds with white title, quantity, price and amount
                    // text, and dark grey comments.
                    AdaptadorCancelarProductos.ProductoViewHolder.getEditCantidadDescuento(holder).
                            setBackgroundResource(R.drawable.borde_circular);
                    AdaptadorCancelarProductos.ProductoViewHolder.getEditCantidadDescuento(holder).setTextColor(
                            AdaptadorCancelarProductos.getActivity(adapter).
                            getResources().getColor(R.color.blanco));
                    AdaptadorCancelarProductos.ProductoViewHolder.getLayoutProducto(holder)
                            .setBackgroundResource(R.drawable.borde_redondo);
                    AdaptadorCancelarProductos.ProductoViewHolder.getTitulo(holder).setTextColor(
                            AdaptadorCancelarProductos.getActivity(adapter).
                            getResources().getColor(R.color.blanco));
                    AdaptadorCancelarProductos.ProductoViewHolder.getCantidad2(holder).setTextColor(
                            AdaptadorCancelarProductos.getActivity(adapter).
                            getResources().getColor(R.color.blanco));
                    AdaptadorCancelarProductos.ProductoViewHolder.getPrecio2(holder).setTextColor(
                            AdaptadorCancelarProductos.getActivity(adapter).
                            getResources().getColor(R.color.blanco));
                    AdaptadorCancelarProductos.ProductoViewHolder.getComentarios(holder).setTextColor(
                            AdaptadorCancelarProductos.getActivity(adapter).
                            getResources().getColor(R.color.grisfuerte));
                    AdaptadorCancelarProductos.getProductos(adapter).get(position).setSeleccionado(true);
                    // Si es productocompuesto principal, seleccionar los hijos
                    if (adapter.getItem(position).isProductocompuestoprincipal()) {
                        String idproductocompuesto = AdaptadorCancelarProductos.getProductos(adapter).get(
                                position).getIdproductocompuesto();
                        // Recorremos la lista de productos y seleccionamos todos los del mismo
                        // idproductocompuesto
                        int count = 0;
                        // count mirrors the loop index so the row at position is skipped; rows
                        // with an empty id never match, and the list is redrawn after each match.
                        for (Productos lista : AdaptadorCancelarProductos.getProductos(adapter)) {
                            // Se omite el producto principal
                            if (count != position) {
                                if (!lista.getIdproductocompuesto().equals("")) {
                                    if (lista.getIdproductocompuesto().equals(idproductocompuesto)) {
                                        lista.setSeleccionado(true);
                                        lista.setCantidadeliminar(lista.getCantidad());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            count++;
                        }
                    }
                }
                // With decimals on, or a fractional product quantity, the field shows num_temp1
                // through FormatoUnDecimal; otherwise it shows String.valueOf(temporal), so 2
                // appears as "2.0".
                if (AdaptadorCancelarProductos.isUsarDecimales(adapter)) {
                    AdaptadorCancelarProductos.ProductoViewHolder.getEditCantidadEliminar(holder).setText(String.valueOf(
                            formatter.FormatoUnDecimal(num_temp1)));
                } else {
                    if (AdaptadorCancelarProductos.getProductos(adapter).get(position).getCantidad() !=
                            (int) AdaptadorCancelarProductos.getProductos(adapter).get(position).getCantidad()) {
                        AdaptadorCancelarProductos.ProductoViewHolder.getEditCantidadEliminar(holder).setText(String.valueOf(
                                formatter.FormatoUnDecimal(num_temp1)));
                    } else {
                        AdaptadorCancelarProductos.ProductoViewHolder.getEditCantidadEliminar(holder)
                                .setText(String.valueOf(temporal));
                    }
                }
            } else {
                // Already at or above the cap: the field shows the product's full quantity and the
                // change flag is set, while the stored amount to remove is left as it was.
                AdaptadorCancelarProductos.ProductoViewHolder.getEditCantidadEliminar(holder).setText(String.valueOf(
                        AdaptadorCancelarProductos.getProductos(adapter).get(position).getCantidad()));
                AdaptadorCancelarProductos.getProductos(adapter).get(position).setCambiodecantidad(true);
            }
        }
    }
}
