package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigDecimal;

import soft.restaurant.comandero.dialogos.Dialogo_PagarCuenta;

/**
 * Recomputes the balance on every keystroke.
 */
public class SaldoTextWatcher implements TextWatcher {
    public SaldoTextWatcher(Dialogo_PagarCuenta dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence chars, int start, int before, int count) {
        BigDecimal importe = new BigDecimal(0);
        BigDecimal pagoInicial = new BigDecimal(0);
        BigDecimal pago = pagoInicial;
        if (chars != null && chars.length() > 0 && !chars.toString().equals("")) {
            // Commas are stripped as thousands separators, so "1,250.50" becomes 1250.50. Empty
            // text counts as zero. Text that is still not numeric, such as a lone ".", also
            // counts as zero.
            String texto = chars.toString().replace(",", "");
            try {
                pago = new BigDecimal(texto);
            } catch (NumberFormatException e) {
                pago = pagoInicial;
            }
        }

        String importeTexto = Dialogo_PagarCuenta.getImporteEdit(this.dialog).getText().toString();
        importeTexto = importeTexto.replace(",", "");
        // The amount is read from the getImporteEdit text under the same comma rule. Blank
        // text leaves it at zero.
        if (!TextUtils.isEmpty(importeTexto)) {
            try {
                importe = new BigDecimal(importeTexto);
            } catch (NumberFormatException e) {
                // An amount that is still not numeric, such as a lone ".", leaves the balance as it is.
                return;
            }
        }

        // The amount is passed first and the payment second.
        this.dialog.calculaSaldoImporte(importe, pago);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable e) {
    }

    public final Dialogo_PagarCuenta dialog;
}
