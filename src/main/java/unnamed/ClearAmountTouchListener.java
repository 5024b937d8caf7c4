package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.Mesero_Dividir_Partes;

public class ClearAmountTouchListener implements View.OnTouchListener {

    public final Mesero_Dividir_Partes partes;

    public ClearAmountTouchListener(Mesero_Dividir_Partes partes) {
        this.partes = partes;
    }

    /**
     * Every touch sets tipoCaptura and moves focus without the soft keyboard. The touch is
     * consumed only on ACTION_UP (1), at or to the right of the right compound drawable, and with
     * non-empty text.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        partes.tipoCaptura = "1";
        partes.txtimporte.requestFocus();
        partes.txtimporte.setShowSoftInputOnFocus(false);
        if (partes.txtimporte.getText().length() <= 0 || event.getAction() != 1 || event.getRawX() < ((float) (partes.txtimporte.getRight() - partes.txtimporte.getCompoundDrawables()[2].getBounds().width()))) {
            return false;
        }
        // Clearing the amount also clears the percentage and the first captured value.
        partes.txtimporte.setText("");
        partes.txtporcentaje.setText("");
        Mesero_Dividir_Partes.valorcapturados[0] = "";
        return true;
    }
}
