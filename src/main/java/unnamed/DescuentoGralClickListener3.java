/*
 * Confirm-button handler for the general-discount dialog that validates the input and then applies
 * or submits the discount. In mode 1 the percentage must parse to a value from 0 to 100 and stay
 * within a precomputed maximum. In mode 2 the amount, with commas removed, must be nonzero, at
 * most the subtotal, and within its own maximum. Each mode stores its value and zeroes the other,
 * then the host activity either opens an authorization dialog with the values or shows a loading
 * dialog and starts EnviaDescuento.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import soft.restaurant.comandero.Comanda_Lista;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class DescuentoGralClickListener3 implements View.OnClickListener {
    public final DialogoDescuentoGral dialog;

    public DescuentoGralClickListener3(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean validado = true;

        // Any mode other than 1 or 2 skips validation, so the final check below relies on whatever
        // descuento and importe already hold.
        switch (DialogoDescuentoGral.getModo(dialog)) {
            case 1:
                // Empty text or a lone "." is rejected before parsing. Because the test is a negated
                // ">= 0", a percentage that parses to NaN is rejected along with negatives.
                if (DialogoDescuentoGral.getPorcentajeDescField(dialog).getText() == null || DialogoDescuentoGral.getPorcentajeDescField(dialog).getText().toString().matches("\\.?") || !(Double.parseDouble(DialogoDescuentoGral.getPorcentajeDescField(dialog).getText().toString()) >= 0)) {
                    StringUtils2.showFieldError(dialog, R.string.porcentajeMayor,DialogoDescuentoGral.getPorcentajeDescField(dialog));
                    validado = false;

                } else if (!(Double.parseDouble(DialogoDescuentoGral.getPorcentajeDescField(dialog).getText().toString()) <= 100)) {
                    StringUtils2.showFieldError(dialog, R.string.porcentajeMenor,DialogoDescuentoGral.getPorcentajeDescField(dialog));
                    validado = false;
                } else {
                    DialogoDescuentoGral.setDescuento(dialog,Double.parseDouble(DialogoDescuentoGral.getPorcentajeDescField(dialog).getText().toString()));
                    DialogoDescuentoGral.setImporte(dialog,0);

                    // A maximum of 0 means no limit; otherwise a percentage above it is flagged,
                    // with the limit formatted in the error text. For example, a limit of 20 and
                    // an input of 25 show the porcentajeMax message followed by the formatted 20.
                    if (DialogoDescuentoGral.getDescuentoCalculado(dialog) > 0)
                        if (DialogoDescuentoGral.getDescuento(dialog) > DialogoDescuentoGral.getDescuentoCalculado(dialog)) {
                            DialogoDescuentoGral.getPorcentajeDescField(dialog).setError(dialog.getResources().getString(R.string.porcentajeMax) + dialog.formatoDecimales.FormatoparaDecimales(DialogoDescuentoGral.getDescuentoCalculado(dialog)));
                            validado = false;
                        }

                }
                break;

            case 2:
                // Amounts are parsed after thousands commas are removed, so "1,250.50" becomes
                // 1250.5; empty text, a lone "." or a value equal to 0 is rejected.
                if (DialogoDescuentoGral.getImporteDescField(dialog).getText() == null || DialogoDescuentoGral.getImporteDescField(dialog).getText().toString().matches("\\.?") || Double.parseDouble(DialogoDescuentoGral.getImporteDescField(dialog).getText().toString().replace(",", "")) == 0) {
                    StringUtils2.showFieldError(dialog, R.string.importeMayor,DialogoDescuentoGral.getImporteDescField(dialog));
                    validado = false;
                } else if (!(Double.parseDouble(DialogoDescuentoGral.getImporteDescField(dialog).getText().toString().replace(",", "")) <= DialogoDescuentoGral.getSubtotal(dialog))) {
                    DialogoDescuentoGral.getImporteDescField(dialog).setError(dialog.getResources().getString(R.string.importeMenor) + DialogoDescuentoGral.getSubtotal(dialog));
                    validado = false;
                } else {

                    DialogoDescuentoGral.setImporte(dialog,Double.parseDouble(DialogoDescuentoGral.getImporteDescField(dialog).getText().toString().replace(",", "")));
                    DialogoDescuentoGral.setDescuento(dialog,0);

                    // Same rule as the percentage cap: a maximum of 0 disables the check.
                    if (DialogoDescuentoGral.getImporteCalculado(dialog) > 0)
                        if (DialogoDescuentoGral.getImporte(dialog) > DialogoDescuentoGral.getImporteCalculado(dialog)) {
                            DialogoDescuentoGral.getImporteDescField(dialog).setError(dialog.getResources().getString(R.string.importeMax) + dialog.formatoDecimales.FormatoparaDecimales(DialogoDescuentoGral.getImporteCalculado(dialog)));
                            validado = false;
                        }
                }
                break;
        }

        // The range is checked again on the stored values, which also covers a mode that skipped
        // validation.
        if (validado && DialogoDescuentoGral.getImporte(dialog) <= DialogoDescuentoGral.getSubtotal(dialog) && DialogoDescuentoGral.getDescuento(dialog) <= 100) {
            if (DialogoDescuentoGral.getComentariosField(dialog).getText() != null && DialogoDescuentoGral.getComentariosField(dialog).getText().toString() != "") {
                DialogoDescuentoGral.setComentario(dialog,DialogoDescuentoGral.getComentariosField(dialog).getText().toString());
            }

            // Spinner position 0 is a leading entry with no discount type, so position p maps to
            // descuentos index p - 1; the id is stored as a string.
            if (DialogoDescuentoGral.getTipoDescuentoSpinner(dialog).getSelectedItemPosition() != 0) {
                DialogoDescuentoGral.setTipoDescuentoSeleccionado(dialog,StringUtils2.newBuilder("").append(DialogoDescuentoGral.getDescuentos(dialog).get(DialogoDescuentoGral.getTipoDescuentoSpinner(dialog).getSelectedItemPosition() - 1).getIdtipodescuento()).toString());
            }
            //1.-si descuentos==1 , nos mandamos a llamar dialogoautorizacion a traves de un callback en el activity
            //2.-si no ,llamamos directamente enviadescuento

            if (((Comanda_Lista) dialog.getActivity()).descuentos == 1) {
                // The bundle carries the same values EnviaDescuento would receive, tagged
                // TipoAutorizacion 1, for the activity's authorization dialog.
                Bundle bundle = new Bundle();
                bundle.putInt("TipoAutorizacion", 1);
                bundle.putString("idcuenta", DialogoDescuentoGral.getIdCuenta(dialog));
                bundle.putDouble("porcentaje",DialogoDescuentoGral.getDescuento(dialog));
                bundle.putDouble("importe",DialogoDescuentoGral.getImporte(dialog));
                bundle.putString("comentario",DialogoDescuentoGral.getComentario(dialog));
                bundle.putString("idtipodescuento",DialogoDescuentoGral.getTipoDescuentoSeleccionado(dialog));

                ((Comanda_Lista) dialog.getActivity()).ShowDialogoAutorizacion(bundle);

            } else {
                // usuarioAutorizado is stored on the dialog and passed as the last argument of
                // EnviaDescuento, and the loading dialog is shown before the task starts.
                DialogoDescuentoGral.setDescuentoSeleccionado(dialog,((Comanda_Lista) dialog.getActivity()).usuarioAutorizado);

                ((Comanda_Lista) dialog.getActivity()).showDialogoLoading(dialog.getResources().getString(R.string.processDescuento), dialog.getResources().getString(R.string.espere));
                ((Comanda_Lista) dialog.getActivity()).new EnviaDescuento(DialogoDescuentoGral.getIdCuenta(dialog), DialogoDescuentoGral.getDescuento(dialog), DialogoDescuentoGral.getImporte(dialog), DialogoDescuentoGral.getComentario(dialog), DialogoDescuentoGral.getTipoDescuentoSeleccionado(dialog), DialogoDescuentoGral.getDescuentoSeleccionado(dialog)).execute();

            }
        }
    }
}
