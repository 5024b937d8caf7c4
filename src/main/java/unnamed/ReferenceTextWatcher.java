/*
 * Keeps a payment's reference in step with typed text. On each change, if the obtenerCampoImporte
 * field holds text, the new text becomes the reference of the ListaPagos entry at
 * Comanda_Pagar.posicion. A clear icon is then shown on that field's right side and the payments
 * list is refreshed; otherwise the field's icons are removed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import soft.restaurant.comandero.Comanda_Pagar;
import soft.restaurant.comandero.R;

public class ReferenceTextWatcher implements TextWatcher {
    public final Comanda_Pagar pagar;

    public ReferenceTextWatcher(Comanda_Pagar pagar) {
        this.pagar = pagar;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (Comanda_Pagar.obtenerCampoImporte(pagar).getText().length() > 0){
            // posicion is static, so it must index a valid entry of this screen's ListaPagos or
            // get throws.
            pagar.ListaPagos.get(Comanda_Pagar.posicion).setReferencia(String.valueOf(text));
            Comanda_Pagar.obtenerCampoImporte(pagar).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_black_24dp, 0);
            pagar.adaptadorPagos.notifyDataSetChanged();
        } else Comanda_Pagar.obtenerCampoImporte(pagar).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override public void afterTextChanged(Editable s) {

    }
}
