/*
 * Reacts to a payment-method choice in the pay-account dialog. It shows or hides the tip and
 * reference sections according to the chosen Pagos entry, and refreshes the currency symbols from
 * that entry's description. If the entry's exchange rate differs from the dialog's current rate,
 * it converts the displayed paid amount and tip, stores the new rate and redisplays the total. All
 * state lives in the Dialogo_PagarCuenta instance and is reached through its static accessors.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import soft.restaurant.comandero.dialogos.Dialogo_PagarCuenta;
import soft.restaurant.comandero.entidades.Pagos;
import soft.restaurant.comandero.herramientas.FormatoDecimales;

public class PaymentSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final Dialogo_PagarCuenta dialog;

    public PaymentSpinnerListener(Dialogo_PagarCuenta dialog){
        this.dialog = dialog;

    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int arg2, long id) {


        //Ya elegio la forma de pago porlo que debo checar si aracepta referencia y propinas
        if (((Pagos) Dialogo_PagarCuenta.getListaPagos(dialog).get(Dialogo_PagarCuenta.getFormaPagoSpinner(dialog).getSelectedItemPosition())).isAceptapropina()) {
            // The tip check reads the spinner's getSelectedItemPosition(), while the reference and
            // rate checks use arg2, the position passed in by the callback.
            Dialogo_PagarCuenta.getPropinaLayout(dialog).setVisibility(View.VISIBLE);
        } else {
            Dialogo_PagarCuenta.getPropinaLayout(dialog).setVisibility(View.GONE);
        }
        if (((Pagos) Dialogo_PagarCuenta.getListaPagos(dialog).get(arg2)).isSolicitareferencia()) { //Checo de la forma de pago seleccionada si solicita referencia y le hago visible la respectiva vista
            Dialogo_PagarCuenta.getReferenciaLayout(dialog).setVisibility(View.VISIBLE);
        } else {
            Dialogo_PagarCuenta.getReferenciaLayout(dialog).setVisibility(View.GONE);
        }
        // The chosen method's rate becomes a BigDecimal so it can be compared with the stored rate
        // and used as the divisor.
        BigDecimal nuevo_tipo_cambio = new BigDecimal(((Pagos) Dialogo_PagarCuenta.getListaPagos(dialog).get(arg2)).getTipocambio());
        Dialogo_PagarCuenta.actualizarSimbolos(dialog, ((Pagos) Dialogo_PagarCuenta.getListaPagos(dialog).get(arg2)).getDescripcion());
        //comparo los tipos de cambio
        if (!Dialogo_PagarCuenta.getTipoCambio(dialog).equals(nuevo_tipo_cambio)) {//Si son diferentes los tipos de cambio se deben convertir todos los valores
            //Actualiza el importe
            if (Dialogo_PagarCuenta.getImportePagado(dialog).compareTo(Dialogo_PagarCuenta.getCero(dialog)) == 1) {
                // Only positive amounts are converted. The division keeps 100 decimal places with
                // HALF_EVEN rounding until dosDecimales formats the result; for example, 200 at
                // rate 20 gives 10.
                BigDecimal monto = Dialogo_PagarCuenta.getImportePagado(dialog).divide(nuevo_tipo_cambio, 100, RoundingMode.HALF_EVEN);
                // The watcher is detached while the field is rewritten so this programmatic
                // setText does not trigger it, and it is reattached right after.
                Dialogo_PagarCuenta.getImporteEdit(dialog).removeTextChangedListener(Dialogo_PagarCuenta.getImporteWatcher(dialog));
                Dialogo_PagarCuenta.getImporteEdit(dialog).setText(FormatoDecimales.dosDecimales(monto));
                Dialogo_PagarCuenta.getImporteEdit(dialog).addTextChangedListener(Dialogo_PagarCuenta.getImporteWatcher(dialog));
            }
            //Actualiza la propina
            if (Dialogo_PagarCuenta.getPropinaPagada(dialog).compareTo(Dialogo_PagarCuenta.getCero(dialog)) == 1) {
                BigDecimal propina = Dialogo_PagarCuenta.getPropinaPagada(dialog).divide(nuevo_tipo_cambio, 100, RoundingMode.HALF_EVEN);
                Dialogo_PagarCuenta.getPropinaEdit(dialog).removeTextChangedListener(Dialogo_PagarCuenta.getPropinaWatcher(dialog));
                Dialogo_PagarCuenta.getPropinaEdit(dialog).setText(FormatoDecimales.dosDecimales(propina));
                Dialogo_PagarCuenta.getPropinaEdit(dialog).addTextChangedListener(Dialogo_PagarCuenta.getPropinaWatcher(dialog));
            }
            // The new rate is stored so the next selection is compared against it.
            Dialogo_PagarCuenta.setTipoCambio(dialog, nuevo_tipo_cambio);
            //Actualiza importe total
            BigDecimal total = Dialogo_PagarCuenta.getImportePagado(dialog).add(Dialogo_PagarCuenta.getPropinaPagada(dialog));
            // The total shown is the dialog's stored paid amount plus its stored tip.
            Dialogo_PagarCuenta.getImporteTotalView(dialog).setText(FormatoDecimales.dosDecimales(total));
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
