package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.InicializaDialogos;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.herramientas.ToastPersonalizado;

public class CancelarDescuentoCancelarComentariosListener implements View.OnClickListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoCancelarComentariosListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * Cancel mode: the reason becomes the cancellation reason of every selected product. In the
     * horizontal layout it is taken from the comments field; in the vertical layout the reasons
     * dialog opens with tipo 2 (reason for the selected products).
     */
    @Override
    public void onClick(View view) {
        boolean haySeleccionados = false;
        for (Productos producto : this.activity.listaProductos) {
            if (producto.isSeleccionado()) {
                haySeleccionados = true;
                if (this.activity.orientacion == 1) {
                    producto.setMotivocancelacion(Cancelar_DescuentoProd_Activity.editComentarios.getText().toString());
                }
            }
        }
        if (!haySeleccionados) {
            StringUtils2.showToast(this.activity, R.string.noprodSeleccionado, ToastPersonalizado.getInstance(this.activity), 3);
        } else if (this.activity.orientacion == 1) {
            this.activity.actualizaRecyclerViewProdcutos();
        } else {
            InicializaDialogos.getInstance(this.activity.getFragmentManager()).showDialogoAplicaMotivos(2, this.activity.indiceProductoSeleccionado, "");
        }
    }
}
