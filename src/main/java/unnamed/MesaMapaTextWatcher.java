package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import soft.restaurant.comandero.dialogos.DialogoCambiarMesasConMapa;

/**
 * New table field of {@link DialogoCambiarMesasConMapa}: keeps the table name in upper case, as the
 * tables are listed.
 */
public class MesaMapaTextWatcher implements TextWatcher {
    public final DialogoCambiarMesasConMapa dialog;

    public MesaMapaTextWatcher(DialogoCambiarMesasConMapa dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * setText starts this callback again; on that pass the text is already uppercase, so the
     * check below ends the loop.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String cadena = editable.toString();
        if (!cadena.equals(cadena.toUpperCase(Locale.US))) {
            DialogoCambiarMesasConMapa.getCampoNuevaMesa(dialog).setText(cadena.toUpperCase(Locale.US));
            DialogoCambiarMesasConMapa.getCampoNuevaMesa(dialog).setSelection(DialogoCambiarMesasConMapa.getCampoNuevaMesa(dialog).getText().length());
        }
    }
}
