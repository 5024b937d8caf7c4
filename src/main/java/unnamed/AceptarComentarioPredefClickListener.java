/*
 * Copies the text from the predefined-comments dialog into the products of
 * Cancelar_DescuentoProd_Activity. The dialog's tipo decides whether the cancellation reason or
 * the discount comment is written, and whether one row or every selected row receives it. The list
 * is refreshed and the dialog is closed.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;
import soft.restaurant.comandero.entidades.Productos;
import soft.restaurant.comandero.dialogos.DialogoComentariosPredefinidos;

/**
 * Accept button of {@link DialogoComentariosPredefinidos} in Cancelar_DescuentoProd_Activity:
 * stores the text as the cancellation reason (tipo 1: the product at "pos", 2: every selected
 * product) or as the discount comment (tipo 3 and 6: the product at "pos", 5: every selected
 * product).
 */
public class AceptarComentarioPredefClickListener implements View.OnClickListener {
    public final DialogoComentariosPredefinidos dialog;

    public AceptarComentarioPredefClickListener(DialogoComentariosPredefinidos dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Cancelar_DescuentoProd_Activity activity = (Cancelar_DescuentoProd_Activity) dialog.getActivity();
        // The text comes from a static field of DialogoComentariosPredefinidos rather than from
        // this dialog instance, so every instance reads the same field.
        String texto = DialogoComentariosPredefinidos.editComentarios.getText().toString();
        switch (dialog.tipo) {
            case 1:
                activity.listaProductos.get(dialog.posicion).setMotivocancelacion(texto);
                // The single-row cases redraw only the row at posicion, while the selected-rows
                // case redraws the whole recycler view.
                activity.actualizaListaProductosAcancelar(dialog.posicion);
                break;
            case 2:
            case 5:
                for (Productos producto : activity.listaProductos) {
                    if (producto.isSeleccionado()) {
                        // Tipos 2 and 5 share the loop, and inside it the tipo picks the field: 2
                        // writes the cancellation reason and 5 writes the discount comment.
                        if (dialog.tipo == 2) {
                            producto.setMotivocancelacion(texto);
                        } else {
                            producto.setComentariodescuento(texto);
                        }
                    }
                }
                activity.actualizaRecyclerViewProdcutos();
                break;
            case 3:
            case 6:
                activity.listaProductos.get(dialog.posicion).setComentariodescuento(texto);
                activity.actualizaListaProductosAcancelar(dialog.posicion);
                break;
        }
        // A tipo outside 1, 2, 3, 5 and 6 changes no product, but the dialog still closes.
        dialog.dismiss();
    }
}
