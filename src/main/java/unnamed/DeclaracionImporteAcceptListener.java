package unnamed;

import android.view.View;
import android.widget.EditText;

import soft.restaurant.comandero.Cajero;
import soft.restaurant.comandero.dialogos.DialogoDeclaracionImporte;

/**
 * Accept button of {@link DialogoDeclaracionImporte}: stores the typed amount on the payment form
 * at the dialog's position in Cajero's list. An empty field declares 0; a lone "." is refused.
 */
public class DeclaracionImporteAcceptListener implements View.OnClickListener {
    public final DialogoDeclaracionImporte dialog;
    public final EditText campoImporte;

    public DeclaracionImporteAcceptListener(DialogoDeclaracionImporte dialog, EditText campoImporte) {
        this.dialog = dialog;
        this.campoImporte = campoImporte;
    }

    @Override
    public void onClick(View v) {
        String texto = campoImporte.getText().toString().replace(",", "");
        // A lone "." is refused as the opening-cash dialog (DialogoAbrirTxM) refuses it.
        if (texto.equals(".")) {
            campoImporte.setText("");
            campoImporte.setError("El monto no puede ser punto decimal. Intente de nuevo.");
            campoImporte.requestFocus();
            return;
        }
        double importe = texto.isEmpty() ? 0 : Double.parseDouble(texto);
        ((Cajero) dialog.getActivity()).adaptadorCajero.actualizaCantidadProducto(DialogoDeclaracionImporte.getPosition(dialog), importe);
        dialog.dismiss();
    }
}
