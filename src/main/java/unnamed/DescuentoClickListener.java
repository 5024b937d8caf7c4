package unnamed;

import android.view.View;

import soft.restaurant.comandero.adaptadores.AdaptadorCancelarProductos;
import soft.restaurant.comandero.dialogos.InicializaDialogos;

public class DescuentoClickListener implements View.OnClickListener {
    public final AdaptadorCancelarProductos adapter;
    public final int position;

    public DescuentoClickListener(AdaptadorCancelarProductos adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The discount field of a row opens the product discount dialog for that product alone
     * (tiposeleccion 1). adapter.texto holds the account id.
     */
    @Override
    public void onClick(View view) {
        InicializaDialogos.getInstance(AdaptadorCancelarProductos.getActivity(this.adapter).getFragmentManager()).showDialogoDescuentoPorProductos(this.adapter.texto, 1, this.position);
    }
}
