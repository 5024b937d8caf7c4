package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.Comanda_Captura_Modificadores;
import soft.restaurant.comandero.Mesero_Dividir_Productos;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoEliminar;

/**
 * Accept button of {@link DialogoEliminar}. The typed quantity must be above 0 and at most what
 * the line has. With tipo 5 (Cancelar_DescuentoProd_Activity) it becomes the quantity to cancel of
 * the product at posicionproducto, which is selected as the + button selects it. With tipo 4
 * (Mesero_Dividir_Productos) it is the quantity moved to the sub-account. Otherwise it is taken
 * off the unsent line (the whole line when esUnico), which aplicaCambio deletes or updates in
 * Detallescuenta, and the capture list is refreshed.
 */
public class AceptarEliminarClickListener implements View.OnClickListener {
    public final DialogoEliminar dialog;
    public final boolean esUnico;

    public AceptarEliminarClickListener(DialogoEliminar dialog, boolean esUnico) {
        this.dialog = dialog;
        this.esUnico = esUnico;
    }

    @Override
    public void onClick(View v) {
        String texto = DialogoEliminar.getTxtCantidad(dialog).getText().toString();
        if (texto.matches("\\.?")) {
            DialogoEliminar.getTxtCantidad(dialog).setError(dialog.getString(R.string.camposVacios));
            return;
        }
        double cantidad = Double.parseDouble(texto);
        if (cantidad <= 0.0) {
            DialogoEliminar.getTxtCantidad(dialog).setError(dialog.getString(R.string.mayorCero));
            return;
        }
        if (cantidad > DialogoEliminar.getCantidadProds(dialog)) {
            cantidad = DialogoEliminar.getCantidadProds(dialog);
        }
        Activity activity = dialog.getActivity();
        if (DialogoEliminar.getTipo(dialog) == 4) {
            // Split by products: the quantity moves to the sub-account; the only line of the
            // account (esUnico) can't leave whole.
            if (esUnico && cantidad == DialogoEliminar.getCantidadProds(dialog)) {
                DialogoEliminar.getTxtCantidad(dialog).setError(dialog.getString(R.string.noTraspasar));
                return;
            }
            Bundle args = dialog.getArguments();
            ((Mesero_Dividir_Productos) activity).mMueveCantidadDetalles(cantidad, args.getInt("posicion"), args.getString("idCuentaDestino"), args.getBoolean("esDrawer"));
        } else if (DialogoEliminar.getTipo(dialog) == 5) {
            Cancelar_DescuentoProd_Activity cancelar = (Cancelar_DescuentoProd_Activity) activity;
            cancelar.listaProductos.get(DialogoEliminar.getPosicionProducto(dialog)).setCantidadeliminar(cantidad);
            cancelar.listaProductos.get(DialogoEliminar.getPosicionProducto(dialog)).setCambiodecantidad(true);
            cancelar.listaProductos.get(DialogoEliminar.getPosicionProducto(dialog)).setSeleccionado(true);
            cancelar.actualizaListaProductosAcancelar(DialogoEliminar.getPosicionProducto(dialog));
        } else {
            DialogoEliminar.setCantidadProds(dialog, esUnico ? 0 : DialogoEliminar.getCantidadProds(dialog) - cantidad);
            DialogoEliminar.aplicaCambioDe(dialog);
            if (activity instanceof Comanda_Captura) {
                ((Comanda_Captura) activity).ConsultaNoEnviadosNotify();
                ((Comanda_Captura) activity).actualizaLista();
            } else if (activity instanceof Comanda_Captura_Modificadores) {
                ((Comanda_Captura_Modificadores) activity).ActualizaLista();
            }
        }
        dialog.dismiss();
    }
}
