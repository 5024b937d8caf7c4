package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class CancelarDescuentoAceptarCapturaListener implements View.OnClickListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoAceptarCapturaListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * Accepts the keypad value. For discounts (tipo 1) it becomes the percentage applied to the
     * selected products; for cancellations it becomes the quantity to cancel of the last tapped
     * product, at most its whole quantity. The keypad is cleared afterwards.
     */
    @Override
    public void onClick(View view) {
        String texto = Cancelar_DescuentoProd_Activity.capturedInput[0];
        if (texto.equals("") || texto.equals(".")) {
            return;
        }
        if (this.activity.tipo == 1) {
            Cancelar_DescuentoProd_Activity.getEditDescProducto(this.activity).setText(texto);
            this.activity.aplicaDescuentoSeleccionados();
        } else if (this.activity.indiceProductoSeleccionado >= 0) {
            Productos producto = this.activity.listaProductos.get(this.activity.indiceProductoSeleccionado);
            double cantidad = Math.min(Double.parseDouble(texto), producto.getCantidad());
            producto.setCantidadeliminar(cantidad);
            producto.setCambiodecantidad(true);
            producto.setSeleccionado(cantidad > 0);
            this.activity.actualizaListaProductosAcancelar(this.activity.indiceProductoSeleccionado);
        } else {
            StringUtils2.showToast(this.activity, R.string.noprodSeleccionado, ToastPersonalizado.getInstance(this.activity), 3);
        }
        Cancelar_DescuentoProd_Activity.capturedInput[0] = "";
        this.activity.valorcapturado.setText("");
    }
}
