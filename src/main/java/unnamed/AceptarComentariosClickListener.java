/*
 * Checks the quantity typed in the comments dialog and, when it is above zero, passes the product
 * to Comanda_Captura. The product data is read from the dialog's argument bundle. When the product
 * has modifiers it goes to ProductoModificadores; otherwise InsertaenBD writes it straight away.
 * In both cases the capture screen then reloads its unsent lines, hides the keyboard and the
 * dialog closes.
 */
package unnamed;

import android.view.View;

import android.os.Bundle;

import soft.restaurant.comandero.Comanda_Captura;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.herramientas.Util;
import soft.restaurant.comandero.dialogos.DialogoComentarios;

/**
 * Accept button of {@link DialogoComentarios}: adds the product with the typed quantity and
 * comment, through the modifiers flow when it has modifiers, as AddProductClickListener does
 * without a comment.
 */
public class AceptarComentariosClickListener implements View.OnClickListener {
    public final DialogoComentarios dialog;

    public AceptarComentariosClickListener(DialogoComentarios dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String texto = dialog.editCantidad.getText().toString();
        // An empty field is refused before parsing, and focus goes back to the field so it can be
        // retyped.
        if (texto.equals("")) {
            dialog.editCantidad.setError(dialog.getString(R.string.camposVacios));
            dialog.editCantidad.requestFocus();
            return;
        }
        try {
            dialog.cantidad = Double.parseDouble(texto);
        } catch (NumberFormatException e) {
            dialog.cantidad = 0.0d;
        }
        // Zero and negative values are refused. For example, "0" or "-2" keeps the dialog open
        // with the mayorCero error.
        if (dialog.cantidad <= 0.0d) {
            dialog.editCantidad.setError(dialog.getString(R.string.mayorCero));
            dialog.editCantidad.requestFocus();
            return;
        }
        String comentario = dialog.editComentarios.getText().toString();
        Bundle args = dialog.getArguments();
        Comanda_Captura captura = (Comanda_Captura) dialog.getActivity();
        // The modifiers route also takes the compuesto, finalizar and other flags from the bundle.
        // Any missing boolean key reads as false.
        if (dialog.tieneModificadores) {
            captura.ProductoModificadores(dialog.idProducto, args.getString("descripcion"), args.getDouble("precio"), args.getString("imagen"),
                    args.getBoolean("compuesto", false), args.getBoolean("finalizar", false), comentario, dialog.cantidad,
                    args.getDouble("preciopromocion"), args.getBoolean("usarmultiplicadorprodcomp"), args.getBoolean("permitirprodcompenmodif"),
                    args.getBoolean("ocultarMitades"));
        } else {
            captura.InsertaenBD(dialog.idProducto, args.getString("descripcion"), args.getDouble("precio"), comentario, dialog.cantidad,
                    args.getDouble("preciopromocion"));
        }
        // The seleccionado3 flag is reset, then ConsultaNoEnviadosNotify runs, as the delete flow
        // also does after changing lines.
        captura.seleccionado3 = false;
        captura.ConsultaNoEnviadosNotify();
        // The keyboard is hidden through the application context just before the dialog is
        // dismissed.
        Util.ocultarTeclado(captura.getApplicationContext());
        dialog.dismiss();
    }
}
