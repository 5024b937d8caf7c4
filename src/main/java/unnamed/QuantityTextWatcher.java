package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import soft.restaurant.comandero.Comanda_Captura_Modificadores;
import soft.restaurant.comandero.Comanda_Modificadores;

public class QuantityTextWatcher implements TextWatcher {
    public final Comanda_Modificadores modificadores;

    public QuantityTextWatcher(Comanda_Modificadores modificadores) {
        this.modificadores = modificadores;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * A quantity above 0 that differs from the last one becomes the product quantity, and the
     * included modifiers are scaled to it (ActualizaIncluidos). Empty text, a lone point or 0
     * leave the quantity as it was.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String texto = editable.toString();
        if (texto.equals("") || texto.equals(".")) {
            return;
        }
        double cantidad = Double.parseDouble(texto);
        if (cantidad > 0 && cantidad != this.modificadores.lastQuantity) {
            Comanda_Captura_Modificadores captura = (Comanda_Captura_Modificadores) this.modificadores.getActivity();
            this.modificadores.quantity = cantidad;
            captura.ActualizaIncluidos(cantidad, this.modificadores.lastQuantity);
            this.modificadores.lastQuantity = cantidad;
            if (this.modificadores.orientacion == 1) {
                captura.ActualizaLista();
            }
        }
    }
}
