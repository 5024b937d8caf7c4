package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.entidades.Descuentos;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.dialogos.DialogoDescuentoProdutos;

/**
 * Accept button of {@link DialogoDescuentoProdutos}: applies the typed percentage and the chosen
 * discount type to the product at "posicion" (tiposeleccion 9, "apply to all": to every product that
 * is not a modifier, as the keypad layout's "apply to all" selects them) of
 * Cancelar_DescuentoProd_Activity, as aplicaDescuentoSeleccionados does. It must lie in 0..100 and,
 * without a discount type, within the profile maximum (0 = no limit).
 */
public class AceptaAplicarClickListener implements View.OnClickListener {
    public final DialogoDescuentoProdutos dialog;

    public AceptaAplicarClickListener(DialogoDescuentoProdutos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String texto = DialogoDescuentoProdutos.getTxtDescProducto(dialog).getText().toString();
        if (texto.matches("\\.?") || Double.parseDouble(texto) < 0 || Double.parseDouble(texto) > 100) {
            DialogoDescuentoProdutos.getTxtDescProducto(dialog).setError(dialog.getString(R.string.descuentoRango));
            return;
        }
        double descuento = Double.parseDouble(texto);
        int posicionTipo = DialogoDescuentoProdutos.getSpinnerTipoDescuento(dialog).getSelectedItemPosition();
        if (posicionTipo == 0 && DialogoDescuentoProdutos.getDescuentoMax(dialog) > 0 && descuento > DialogoDescuentoProdutos.getDescuentoMax(dialog)) {
            DialogoDescuentoProdutos.getTxtDescProducto(dialog).setError(dialog.getString(R.string.descuentoExcedido));
            return;
        }
        String idTipo = "";
        String tipo = "";
        if (posicionTipo > 0) {
            Descuentos descuentos = DialogoDescuentoProdutos.getDescuentos(dialog).get(posicionTipo - 1);
            idTipo = descuentos.getIdtipodescuento();
            tipo = descuentos.getDesc_tipodescuento();
        }
        Cancelar_DescuentoProd_Activity activity = (Cancelar_DescuentoProd_Activity) dialog.getActivity();
        for (int i = 0; i < activity.listaProductos.size(); i++) {
            Productos producto = activity.listaProductos.get(i);
            boolean aplica = DialogoDescuentoProdutos.getTipoSeleccion(dialog) == 9 ? producto.getModificador() == 0 : i == DialogoDescuentoProdutos.getPosicion(dialog);
            if (aplica) {
                producto.setSeleccionado(true);
                producto.setDescuentoProd(false);
                producto.setAplicadescuento(true);
                producto.setDescuento(descuento);
                producto.setDescuentoM(descuento);
                producto.setIdtipodescuento(idTipo);
                producto.setTipodescuento(tipo);
            }
        }
        activity.actualizaRecyclerViewProdcutos();
        dialog.dismiss();
    }
}
