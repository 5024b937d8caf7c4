package unnamed;

import android.view.View;

import soft.restaurant.comandero.adaptadores.AdaptadorCancelarProductos;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class MotivoCancelacionClickListener implements View.OnClickListener {
    public final AdaptadorCancelarProductos adapter;
    public final int position;

    public MotivoCancelacionClickListener(AdaptadorCancelarProductos adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Opens the reasons dialog (tipo 1, with the list of cancellation reasons) for that
        // product, passing its current reason.
        InicializaDialogos.getInstance(AdaptadorCancelarProductos.getActivity(this.adapter).getFragmentManager()).showDialogoAplicaMotivos(1, this.position, AdaptadorCancelarProductos.getProductos(this.adapter).get(this.position).getMotivocancelacion());
    }
}
