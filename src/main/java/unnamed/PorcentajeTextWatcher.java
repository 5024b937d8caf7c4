package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;

import soft.restaurant.comandero.dialogos.DialogoImportePorcentajeDiv;

/**
 * Percentage field of {@link DialogoImportePorcentajeDiv}: while the user types in it, the amount
 * field follows (percentage of the total). Changes made by the other field's watcher are ignored,
 * because only the focused field drives the other.
 */
public class PorcentajeTextWatcher implements TextWatcher {
    public final DialogoImportePorcentajeDiv dialog;

    public PorcentajeTextWatcher(DialogoImportePorcentajeDiv dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!DialogoImportePorcentajeDiv.getTxtPorcentaje(dialog).hasFocus() || editable.length() == 0) {
            return;
        }
        try {
            DialogoImportePorcentajeDiv.actualizaCampos(dialog, new BigDecimal(editable.toString()), false);
        } catch (NumberFormatException e) {
            // A lone "." is not a number yet; the amount is left as it is.
        }
    }
}
