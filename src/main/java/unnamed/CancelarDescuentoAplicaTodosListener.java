package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class CancelarDescuentoAplicaTodosListener implements View.OnClickListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoAplicaTodosListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * Discount for every product of the account. In the horizontal layout all products that are
     * not modifiers are selected and the captured percentage is applied to them; in the vertical
     * layout the product discount dialog opens with tiposeleccion 9 (all products).
     */
    @Override
    public void onClick(View view) {
        if (this.activity.orientacion == 1) {
            for (Productos producto : this.activity.filtroListaDescuentos(this.activity.listaProductos)) {
                producto.setSeleccionado(true);
            }
            if (this.activity.indiceProductoSeleccionado < 0) {
                this.activity.indiceProductoSeleccionado = 0;
            }
            this.activity.aplicaDescuentoSeleccionados();
            this.activity.actualizaRecyclerViewProdcutos();
        } else {
            InicializaDialogos.getInstance(this.activity.getFragmentManager()).showDialogoDescuentoPorProductos(this.activity._idcuenta, 9, this.activity.indiceProductoSeleccionado);
        }
    }
}
