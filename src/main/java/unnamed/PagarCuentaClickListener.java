/*
 * Validates one payment from the pay dialog when it is confirmed, and records it. The payment form
 * is the Pagos entry at the spinner's selected position. The amount is first checked against a
 * stored limit, and then against the remaining balance. A valid payment either overwrites the
 * activity's entry at the dialog's position (dialog type 1) or is appended (type 2); the activity
 * then refreshes its list and total and the dialog closes.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.Dialogo_PagarCuenta;
import soft.restaurant.comandero.entidades.FormasPago;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.herramientas.FormatoDecimales;
import soft.restaurant.comandero.herramientas.Util;

public class PagarCuentaClickListener implements View.OnClickListener {
    public final Dialogo_PagarCuenta dialogo;

    public PagarCuentaClickListener(Dialogo_PagarCuenta dialogoPagarCuenta) {
        dialogo = dialogoPagarCuenta;
    }

    @Override
    public void onClick(View v) {
        boolean isvalido = true;

        // A null or empty amount leaves isvalido false, which skips every later step, so the click
        // does nothing and shows no error.
        if (Dialogo_PagarCuenta.getImporteEdit(dialogo).getText() == null || Dialogo_PagarCuenta.getImporteEdit(dialogo).getText().toString().equals("")) {
            isvalido = false;
        } else {
            //si permitir bloqueo esta activado ejecuta la validacion
            if (ConsultaSharedPreferences.getPermitirBloqueo(dialogo.getActivity())) {

                /*Si el idtipopago es igual al de la forma de pago selecionada compara si cumple con el limite*/
                String idtipopago = ConsultaSharedPreferences.getidTipoPago(dialogo.getActivity());
                // The spinner position indexes the dialog's payment list directly, so both must
                // keep the same order.
                boolean aceptapropina = ((Pagos) Dialogo_PagarCuenta.getListaPagos(dialogo).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialogo).getSelectedItemPosition())).isAceptapropina();

                // Payments of any other form skip the limit check entirely.
                if (!idtipopago.equals(((Pagos) Dialogo_PagarCuenta.getListaPagos(dialogo).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialogo).getSelectedItemPosition())).getIdformadepago())) {
                } else {
                    int validationresult;
                    float cantidadLimite = ConsultaSharedPreferences.getCantidadLimite(dialogo.getActivity());
                    // new BigDecimal from a float keeps its binary value, so a limit of 0.1f is
                    // compared as 0.100000001490116...
                    BigDecimal limite = new BigDecimal(cantidadLimite);
                    double resultado;
                    // Without tip only the converted amount counts; for example, 1000 paid at a
                    // rate of 20 gives 50, which exceeds a limit of 40.
                    if (!aceptapropina) {
                        resultado = Dialogo_PagarCuenta.getImportePagado(dialogo).doubleValue() / ((Pagos) Dialogo_PagarCuenta.getListaPagos(dialogo).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialogo).getSelectedItemPosition())).getTipocambio();
                        validationresult = new BigDecimal(resultado).setScale(10, RoundingMode.HALF_UP).compareTo(limite);
                    } else {
                        double resultadoimporte = Dialogo_PagarCuenta.getImportePagado(dialogo).doubleValue() / ((Pagos) Dialogo_PagarCuenta.getListaPagos(dialogo).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialogo).getSelectedItemPosition())).getTipocambio();
                        double resultadopropina = Dialogo_PagarCuenta.getPropinaPagada(dialogo).doubleValue() / ((Pagos) Dialogo_PagarCuenta.getListaPagos(dialogo).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialogo).getSelectedItemPosition())).getTipocambio();
                        // With tip, amount and tip are each divided by the rate and their sum is
                        // compared, both at scale 10.
                        validationresult = new BigDecimal(resultadopropina + resultadoimporte).setScale(10, RoundingMode.HALF_UP).compareTo(limite);
                    }
                    // compareTo returns 1 only when the converted total is above the limit; a
                    // total equal to the limit passes.
                    if (validationresult == 1) {
                        isvalido = false;
                        // The error goes on the amount field when the form takes no tip and on the
                        // tip field otherwise, with the limit appended to the message.
                        if (!aceptapropina) {
                            Dialogo_PagarCuenta.getImporteEdit(dialogo).requestFocus();
                            Dialogo_PagarCuenta.getImporteEdit(dialogo).setError(dialogo.getActivity().getResources().getString(R.string.cantidadnopermitida) + " " + String.valueOf(cantidadLimite));
                        } else {
                            Dialogo_PagarCuenta.getPropinaEdit(dialogo).requestFocus();
                            Dialogo_PagarCuenta.getPropinaEdit(dialogo).setError(dialogo.getActivity().getResources().getString(R.string.cantidadnopermitida) + " " + String.valueOf(cantidadLimite));
                        }

                    }
                }
            }
        }

        if (isvalido) {
            double tipopago = ((Pagos) Dialogo_PagarCuenta.getListaPagos(dialogo).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialogo).getSelectedItemPosition())).getTipo();
            BigDecimal tipocambio = new BigDecimal(((Pagos) Dialogo_PagarCuenta.getListaPagos(dialogo).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialogo).getSelectedItemPosition())).getTipocambio());
            // A form that takes no tip always records the dialog's zero as tip, whatever was
            // typed.
            if (!((Pagos) Dialogo_PagarCuenta.getListaPagos(dialogo).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialogo).getSelectedItemPosition())).isAceptapropina()) {
                Dialogo_PagarCuenta.setPropinaPagada(dialogo, Dialogo_PagarCuenta.getCero(dialogo));
            } else {

                // If the amount is above the pending tip while the tip paid is below it, the
                // pending tip is filled in and the method returns without saving. For example,
                // with amount 500, pending tip 50 and tip 0, the total shows 550, the tip becomes
                // 50, and both fields show their value divided by the dialog's exchange rate.
                if (Dialogo_PagarCuenta.getImportePagado(dialogo).compareTo(Dialogo_PagarCuenta.getPropinaPendiente(dialogo)) == 1 && Dialogo_PagarCuenta.getPropinaPagada(dialogo).setScale(10, RoundingMode.HALF_UP).compareTo(Dialogo_PagarCuenta.getPropinaPendiente(dialogo).setScale(10, RoundingMode.HALF_UP)) == -1) {
                    BigDecimal imptotalpagado2 = Dialogo_PagarCuenta.getImportePagado(dialogo).add(Dialogo_PagarCuenta.getPropinaPendiente(dialogo));

                    Dialogo_PagarCuenta.getImporteTotalView(dialogo).setText(FormatoDecimales.dosDecimales(imptotalpagado2));
                    // Dividing at scale 100 with HALF_EVEN cannot fail on a non-terminating
                    // result; dosDecimales then formats it for display.
                    BigDecimal importe2 = Dialogo_PagarCuenta.getImportePagado(dialogo).divide(Dialogo_PagarCuenta.getTipoCambio(dialogo), 100, RoundingMode.HALF_EVEN);
                    Dialogo_PagarCuenta.setPropinaPagada(dialogo, Dialogo_PagarCuenta.getPropinaPendiente(dialogo));
                    BigDecimal propina2 = Dialogo_PagarCuenta.getPropinaPagada(dialogo).divide(Dialogo_PagarCuenta.getTipoCambio(dialogo), 100, RoundingMode.HALF_EVEN);
                    // Se quitan los watchers para que el cambio de texto no dispare el recalculo
                    Dialogo_PagarCuenta.getImporteEdit(dialogo).removeTextChangedListener(Dialogo_PagarCuenta.getImporteWatcher(dialogo));
                    Dialogo_PagarCuenta.getPropinaEdit(dialogo).removeTextChangedListener(Dialogo_PagarCuenta.getPropinaWatcher(dialogo));
                    Dialogo_PagarCuenta.getImporteEdit(dialogo).setText(FormatoDecimales.dosDecimales(importe2));
                    Dialogo_PagarCuenta.getPropinaEdit(dialogo).setText(FormatoDecimales.dosDecimales(propina2));
                    // The watchers are added back only after both texts are set, so the user's
                    // next edits recalculate again.
                    Dialogo_PagarCuenta.getImporteEdit(dialogo).addTextChangedListener(Dialogo_PagarCuenta.getImporteWatcher(dialogo));
                    Dialogo_PagarCuenta.getPropinaEdit(dialogo).addTextChangedListener(Dialogo_PagarCuenta.getPropinaWatcher(dialogo));
                    // The dialog stays open with the filled values and nothing is added to the
                    // list; a second confirmation is needed to save.
                    return;
                }


            }

            // validacion is positive when the amount paid exceeds the remaining balance, both
            // compared at scale 10.
            int validacion = Dialogo_PagarCuenta.getImportePagado(dialogo).setScale(10, RoundingMode.HALF_UP).compareTo(Dialogo_PagarCuenta.getSaldoRestante(dialogo).setScale(10, RoundingMode.HALF_UP));

            // Overpaying is rejected for tipo 2 and 4, and for tipo 3 only when cambiovales is off
            // and the activity already lists more than one payment; for example, tipo 2 paying 120
            // against 100 remaining shows ErrorImporte.
            if (((tipopago == 2.0) | (tipopago == 4.0 | (tipopago == 3.0 & !((Comanda_Pagar) dialogo.getActivity()).cambiovales & ((Comanda_Pagar) dialogo.getActivity()).ListaPagos.size() > 1))) & (validacion > 0)) {
                EditText importeEdit = Dialogo_PagarCuenta.getImporteEdit(dialogo);
                StringUtils2.showFieldError(dialogo, R.string.ErrorImporte, importeEdit);
                Dialogo_PagarCuenta.getImporteEdit(dialogo).requestFocus();
                isvalido = false;

            } else {
                // Any other tipo, or an amount not above the balance, passes this check.
                isvalido = true;
            }


            if (isvalido) {
                // The reference is kept only when the form requests one and the field has text;
                // otherwise an empty string is stored.
                if (((Pagos) Dialogo_PagarCuenta.getListaPagos(dialogo).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialogo).getSelectedItemPosition())).isSolicitareferencia() && Dialogo_PagarCuenta.getReferenciaEdit(dialogo).getText() != null && !Dialogo_PagarCuenta.getReferenciaEdit(dialogo).getText().toString().equals("")) {
                    Dialogo_PagarCuenta.setReferencia(dialogo, Dialogo_PagarCuenta.getReferenciaEdit(dialogo).getText().toString());
                } else {
                    Dialogo_PagarCuenta.setReferencia(dialogo, "");
                }
                Dialogo_PagarCuenta.setIdTipoPago(dialogo, ((Pagos) Dialogo_PagarCuenta.getListaPagos(dialogo).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialogo).getSelectedItemPosition())).getIdformadepago());
                String descripcionpagoitem = ((Pagos) Dialogo_PagarCuenta.getListaPagos(dialogo).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialogo).getSelectedItemPosition())).getDescripcion();
                // Type 1 edits the entry at the dialog's posicion and resets its cambio to zero;
                // any type other than 1 or 2 leaves the list unchanged but still refreshes and
                // closes.
                if (Dialogo_PagarCuenta.getTipoDialogo(dialogo) == 1) {
                    /*Actualiza la lista de pagos */
                    ((Comanda_Pagar) dialogo.getActivity()).ListaPagos.get(Dialogo_PagarCuenta.getPosicion(dialogo)).setIdtipopago(Dialogo_PagarCuenta.getIdTipoPago(dialogo));
                    ((Comanda_Pagar) dialogo.getActivity()).ListaPagos.get(Dialogo_PagarCuenta.getPosicion(dialogo)).setImporte(Dialogo_PagarCuenta.getImportePagado(dialogo));
                    ((Comanda_Pagar) dialogo.getActivity()).ListaPagos.get(Dialogo_PagarCuenta.getPosicion(dialogo)).setPropina(Dialogo_PagarCuenta.getPropinaPagada(dialogo));
                    ((Comanda_Pagar) dialogo.getActivity()).ListaPagos.get(Dialogo_PagarCuenta.getPosicion(dialogo)).setTipopago(tipopago);
                    ((Comanda_Pagar) dialogo.getActivity()).ListaPagos.get(Dialogo_PagarCuenta.getPosicion(dialogo)).setTipocambio(tipocambio);
                    ((Comanda_Pagar) dialogo.getActivity()).ListaPagos.get(Dialogo_PagarCuenta.getPosicion(dialogo)).setDescripcionpago(descripcionpagoitem);
                    ((Comanda_Pagar) dialogo.getActivity()).ListaPagos.get(Dialogo_PagarCuenta.getPosicion(dialogo)).setCambio(Dialogo_PagarCuenta.getCero(dialogo));
                    ((Comanda_Pagar) dialogo.getActivity()).ListaPagos.get(Dialogo_PagarCuenta.getPosicion(dialogo)).setReferencia(Dialogo_PagarCuenta.getReferencia2(dialogo));



                } else if (Dialogo_PagarCuenta.getTipoDialogo(dialogo) == 2) {
                    /*Agrega un Pago a la lista de pagos*/
                    FormasPago pago = new FormasPago();
                    pago.setIdtipopago(Dialogo_PagarCuenta.getIdTipoPago(dialogo));
                    pago.setDescripcionpago(descripcionpagoitem);
                    pago.setImporte(Dialogo_PagarCuenta.getImportePagado(dialogo));
                    pago.setPropina(Dialogo_PagarCuenta.getPropinaPagada(dialogo));
                    pago.setTipopago(tipopago);
                    pago.setReferencia(Dialogo_PagarCuenta.getReferencia2(dialogo));
                    pago.setTipocambio(tipocambio);
                    // The new entry is tied to the activity's idcuenta, the account being paid.
                    pago.setIdcuenta(((Comanda_Pagar) dialogo.getActivity()).idcuenta);

                    ((Comanda_Pagar) dialogo.getActivity()).ListaPagos.add(pago);

                }
                ((Comanda_Pagar) dialogo.getActivity()).ActualizaListayTotal();
                // This runs after the activity has recomputed its list and total; the keyboard is
                // hidden through the application context before the dialog closes.
                Util.ocultarTeclado(dialogo.getActivity().getApplicationContext());
                dialogo.dismiss();

            }
        }
    }
}
