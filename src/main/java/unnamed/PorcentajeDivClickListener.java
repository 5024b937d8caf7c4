/*
 * Checks an amount and a percentage typed into a DialogoImportePorcentajeDiv and, when both pass,
 * hands them to the Mesero_Dividir_Partes activity for the row at position. The checks run in
 * order: amount empty, below getMinimo or above getTotal, then percentage empty, below getMinimo
 * or above getCien. The first failure sets an error on its field, focuses it and stops.
 */
package unnamed;

import android.view.View;

import java.math.BigDecimal;

import soft.restaurant.comandero.Mesero_Dividir_Partes;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoImportePorcentajeDiv;

public class PorcentajeDivClickListener implements View.OnClickListener {

    public final DialogoImportePorcentajeDiv dialog;
    public final int position;

    public PorcentajeDivClickListener(DialogoImportePorcentajeDiv dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The amount is checked first. If it is null, empty or a lone ".", the empty-field error is
        // shown and the percentage is never read.
        if (DialogoImportePorcentajeDiv.getTxtImporte(dialog).getText() != null && !DialogoImportePorcentajeDiv.getTxtImporte(dialog).getText().toString().matches("\\.?")) {
            BigDecimal importe = new BigDecimal(DialogoImportePorcentajeDiv.getTxtImporte(dialog).getText().toString());
            // BigDecimal.compareTo returns -1, 0 or 1, so == -1 means strictly below and == 1
            // strictly above; an amount equal to getMinimo or getTotal passes, whatever its scale.
            if (importe.compareTo(DialogoImportePorcentajeDiv.getMinimo(dialog)) == -1) {

                DialogoImportePorcentajeDiv.getTxtImporte(dialog).setError(dialog.getString(R.string.ErrorImporteDividir));
                DialogoImportePorcentajeDiv.getTxtImporte(dialog).requestFocus();
            } else if (importe.compareTo(DialogoImportePorcentajeDiv.getTotal(dialog)) == 1) {
                DialogoImportePorcentajeDiv.getTxtImporte(dialog).setError(dialog.getString(R.string.ErrorImporteDividir2));
                DialogoImportePorcentajeDiv.getTxtImporte(dialog).requestFocus();
            } else {
                // Stored on the dialog before the percentage is read, so a failing percentage
                // check leaves this amount saved.
                DialogoImportePorcentajeDiv.setImporteTemporal(dialog, importe);

                if (DialogoImportePorcentajeDiv.getTxtPorcentaje(dialog).getText() != null && !DialogoImportePorcentajeDiv.getTxtPorcentaje(dialog).getText().toString().matches("\\.?")) {
                    BigDecimal porcentaje = new BigDecimal(DialogoImportePorcentajeDiv.getTxtPorcentaje(dialog).getText().toString());
                    // The percentage reuses getMinimo as its lower bound, and getCien is its upper
                    // bound; a value equal to either bound passes.
                    if (porcentaje.compareTo(DialogoImportePorcentajeDiv.getMinimo(dialog)) == -1) {

                        DialogoImportePorcentajeDiv.getTxtPorcentaje(dialog).setError(dialog.getString(R.string.ErrorPorcentajeDividir));
                        DialogoImportePorcentajeDiv.getTxtPorcentaje(dialog).requestFocus();
                    } else if (porcentaje.compareTo(DialogoImportePorcentajeDiv.getCien(dialog)) == 1) {
                        DialogoImportePorcentajeDiv.getTxtPorcentaje(dialog).setError(dialog.getString(R.string.ErrorPorcentajeDividir2));
                        DialogoImportePorcentajeDiv.getTxtPorcentaje(dialog).requestFocus();
                    } else {
                        // getActivity() must be a Mesero_Dividir_Partes, or the casts below throw
                        // ClassCastException. Both fields are set before
                        // ActualizaDatosLista(position), so it sees the new pair.
                        DialogoImportePorcentajeDiv.setPorcentajeTemporal(dialog, porcentaje);


                        ((Mesero_Dividir_Partes) dialog.getActivity()).importeseleccionado = DialogoImportePorcentajeDiv.getImporteTemporal(dialog);
                        ((Mesero_Dividir_Partes) dialog.getActivity()).porcentajeseleccionado = DialogoImportePorcentajeDiv.getPorcentajeTemporal(dialog);

                        ((Mesero_Dividir_Partes) dialog.getActivity()).ActualizaDatosLista(position);

                        // Dismissed only when every check passes; each error path leaves the
                        // dialog open.
                        dialog.dismiss();

                    }
                } else {
                    DialogoImportePorcentajeDiv.getTxtPorcentaje(dialog).setError(dialog.getString(R.string.ErrorVacioDividir));
                    DialogoImportePorcentajeDiv.getTxtPorcentaje(dialog).requestFocus();
                }
            }
        } else {
            DialogoImportePorcentajeDiv.getTxtImporte(dialog).setError(dialog.getString(R.string.ErrorVacioDividir));
            DialogoImportePorcentajeDiv.getTxtImporte(dialog).requestFocus();
        }
    }
}
