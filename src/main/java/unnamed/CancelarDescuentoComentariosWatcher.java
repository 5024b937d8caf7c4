package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class CancelarDescuentoComentariosWatcher implements TextWatcher {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoComentariosWatcher(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Comments are kept in uppercase, as in the other comment fields. setText calls this again
     * with the uppercase text, which ends the loop.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String cadena = editable.toString();
        if (!cadena.equals(cadena.toUpperCase(Locale.US))) {
            Cancelar_DescuentoProd_Activity.editComentarios.setText(cadena.toUpperCase(Locale.US));
            Cancelar_DescuentoProd_Activity.editComentarios.setSelection(Cancelar_DescuentoProd_Activity.editComentarios.getText().length());
        }
    }
}
