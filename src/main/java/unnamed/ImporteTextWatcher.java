package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;

import soft.restaurant.comandero.dialogos.DialogoImportePorcentajeDiv;
import soft.restaurant.comandero.dialogos.Dialogo_PagarCuenta;

/**
 * Amount field watcher of two dialogs. In {@link DialogoImportePorcentajeDiv}, while the user types
 * in the amount, the percentage field follows. In {@link Dialogo_PagarCuenta} it is the
 * counterpart of SaldoTextWatcher: the amount and the tip are passed to calculaSaldoImporte.
 */
public class ImporteTextWatcher implements TextWatcher {
    public final DialogoImportePorcentajeDiv dialog;
    public final Dialogo_PagarCuenta pagarCuenta;

    public ImporteTextWatcher(DialogoImportePorcentajeDiv dialog) {
        this.dialog = dialog;
        this.pagarCuenta = null;
    }

    public ImporteTextWatcher(Dialogo_PagarCuenta pagarCuenta) {
        this.dialog = null;
        this.pagarCuenta = pagarCuenta;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence chars, int start, int before, int count) {
        if (pagarCuenta == null) {
            return;
        }
        // Commas are stripped as thousands separators; empty text counts as zero.
        BigDecimal importe = new BigDecimal(0);
        BigDecimal propina = new BigDecimal(0);
        try {
            if (chars != null && chars.length() > 0) {
                importe = new BigDecimal(chars.toString().replace(",", ""));
            }
            String textoPropina = Dialogo_PagarCuenta.getPropinaEdit(pagarCuenta).getText().toString().replace(",", "");
            if (!textoPropina.isEmpty()) {
                propina = new BigDecimal(textoPropina);
            }
        } catch (NumberFormatException e) {
            // An incomplete value such as a lone "." is not a number yet; the balance is left as it is.
            return;
        }
        pagarCuenta.calculaSaldoImporte(importe, propina);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (dialog == null || !DialogoImportePorcentajeDiv.getTxtImporte(dialog).hasFocus() || editable.length() == 0) {
            return;
        }
        try {
            DialogoImportePorcentajeDiv.actualizaCampos(dialog, new BigDecimal(editable.toString()), true);
        } catch (NumberFormatException e) {
            // A lone "." is not a number yet; the percentage is left as it is.
        }
    }
}
