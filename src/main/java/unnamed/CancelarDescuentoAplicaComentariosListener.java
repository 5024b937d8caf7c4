package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class CancelarDescuentoAplicaComentariosListener implements View.OnClickListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoAplicaComentariosListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * Discount mode: the comment becomes the discount comment of every selected product. In the
     * horizontal layout it is taken from the comments field; in the vertical layout the comments
     * dialog opens with tipo 5 (discount comment for the selected products).
     */
    @Override
    public void onClick(View view) {
        boolean haySeleccionados = false;
        for (Productos producto : this.activity.listaProductos) {
            if (producto.isSeleccionado()) {
                haySeleccionados = true;
                if (this.activity.orientacion == 1) {
                    producto.setComentariodescuento(Cancelar_DescuentoProd_Activity.editComentarios.getText().toString());
                }
            }
        }
        if (!haySeleccionados) {
            StringUtils2.showToast(this.activity, R.string.noprodSeleccionado, ToastPersonalizado.getInstance(this.activity), 3);
        } else if (this.activity.orientacion == 1) {
            this.activity.actualizaRecyclerViewProdcutos();
        } else {
            InicializaDialogos.getInstance(this.activity.getFragmentManager()).showDialogoAplicaMotivos(5, this.activity.indiceProductoSeleccionado, "");
        }
    }
}
