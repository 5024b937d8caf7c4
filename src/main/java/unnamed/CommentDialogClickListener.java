/*
 * Handles the confirm click of the comments dialog, branching on the dialog's tipo value, 1 to 4,
 * to decide where the typed comment goes. Tipo 1 stores it on the last entry of the host's
 * ListaPrincipal. Tipo 2 reads product data from the dialog arguments and adds the product with
 * its comment. Tipos 3 and 4 attach the comment to the last line or to a given position and then
 * refresh the list. After any branch the dialog is dismissed and the keyboard hidden.
 */
package unnamed;

import android.view.View;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.Comanda_Captura_Modificadores;
import soft.restaurant.comandero.dialogos.DialogoComentariosMod;
import soft.restaurant.comandero.herramientas.Util;

public class CommentDialogClickListener implements View.OnClickListener {

    public final DialogoComentariosMod dialog;

    public CommentDialogClickListener(
            final DialogoComentariosMod dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Tipo 1 casts the host activity to Comanda_Captura_Modificadores while the other tipos
        // cast it to Comanda_Captura, so the host must match the tipo or the cast throws
        // ClassCastException.
        if (DialogoComentariosMod.getTipo(dialog) == 1) {
            // A null or empty comment leaves the entry untouched; otherwise the code assumes
            // ListaPrincipal is non-empty, since an empty list makes ultimo -1.
            if (DialogoComentariosMod.getEditComentarios(dialog).getText() != null &&
                            !DialogoComentariosMod.getEditComentarios(dialog).getText().
                            toString().equals("")) {
                final int ultimo = ((Comanda_Captura_Modificadores) dialog.getActivity()).
                        ListaPrincipal.size() - 1;
                ((Comanda_Captura_Modificadores) dialog.getActivity()).ListaPrincipal.get(ultimo).
                        setComentarios(DialogoComentariosMod.getEditComentarios(dialog).getText()
                                .toString());
            }
        } else if (DialogoComentariosMod.getTipo(dialog) == 2) {
            // The product id is stored on the dialog first, so that the later getIdProducto calls
            // read this argument.
            DialogoComentariosMod.setIdProducto(
                    dialog, dialog.getArguments().getString("idproducto"));
            final String descripcion = dialog.getArguments().getString("descripcion");
            final double precio = dialog.getArguments().getDouble("precio");
            final boolean tienemodificador = dialog.getArguments().getBoolean("tienemodificadores",
                    false);
            final String imagen = dialog.getArguments().getString("imagen");
            final boolean compuesto = dialog.getArguments().getBoolean("compuesto", false);
            final boolean finalizar = dialog.getArguments().getBoolean("finalizar", false);
            // When no promotional price is passed, preciopromocion falls back to precio; only the
            // path without modifiers uses it.
            final double preciopromocion = dialog.getArguments().
                    getDouble("preciopromocion", precio);
            final boolean usarmultiplicadorprodcomp = dialog.getArguments().
                    getBoolean("usarmultiplicadorprodcomp");
            final boolean permitirprodcompenmodif = dialog.getArguments().
                    getBoolean("permitirprodcompenmodif");
            final boolean ocultarMitades =
                    dialog.getArguments().getBoolean("ocultarMitades");

            // Only a cantidad strictly between 0 and 1000 adds the product. For example, 0 or 1000
            // skips both the insert and the host refresh, but the dialog is still dismissed below.
            if (dialog.cantidad > 0 && dialog.cantidad < 1000) {
                if (tienemodificador) {
                    ((Comanda_Captura) dialog.getActivity()).ProductoModificadores(
                            DialogoComentariosMod.getIdProducto(dialog), descripcion,
                            precio, imagen, compuesto, finalizar,
                            DialogoComentariosMod.getEditComentarios(dialog).getText().toString(),
                            dialog.cantidad, precio,
                            usarmultiplicadorprodcomp,
                            permitirprodcompenmodif,
                            ocultarMitades);
                } else {
                    ((Comanda_Captura) dialog.getActivity()).InsertaenBD(
                            DialogoComentariosMod.getIdProducto(dialog), descripcion, precio,
                            DialogoComentariosMod.getEditComentarios(dialog).getText().toString(),
                            dialog.cantidad, preciopromocion);
                }
                ((Comanda_Captura) dialog.getActivity()).seleccionado3 = false;
                ((Comanda_Captura) dialog.getActivity()).ConsultaNoEnviadosNotify();
                dialog.dismiss();
            }
        } else if (DialogoComentariosMod.getTipo(dialog) == 3) {
            ((Comanda_Captura) dialog.getActivity()).InsertaComentarioUltimo(
                    DialogoComentariosMod.getEditComentarios(dialog).getText().toString());
            ((Comanda_Captura) dialog.getActivity()).actualizaLista();
        } else if (DialogoComentariosMod.getTipo(dialog) == 4) {
            // The posicion argument is passed with the comment to AgregaComentario.
            final int posicion = dialog.getArguments().getInt("posicion");
            ((Comanda_Captura) dialog.getActivity()).AgregaComentario(posicion,
                    DialogoComentariosMod.getEditComentarios(dialog).getText().toString());
            ((Comanda_Captura) dialog.getActivity()).actualizaLista();
        }
        // This runs for every tipo, including tipo 2 with an out-of-range cantidad.
        dialog.dismiss();
        Util.ocultarTeclado(dialog.getActivity().getApplicationContext());
    }
}
