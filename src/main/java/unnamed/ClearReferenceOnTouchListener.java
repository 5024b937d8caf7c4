/*
 * Lets the user clear a field of Comanda_Pagar by tapping the icon at its right edge. When the
 * field has text and a touch is released over that icon, it empties the field, blanks the
 * reference of the payment at pagar.posicion, refreshes the payments adapter and consumes the
 * event. Any other touch returns false, so normal editing goes on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.Comanda_Pagar;

public class ClearReferenceOnTouchListener implements View.OnTouchListener {
    public final Comanda_Pagar pagar;

    public ClearReferenceOnTouchListener(Comanda_Pagar pagar){
        this.pagar = pagar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (Comanda_Pagar.obtenerCampoImporte(pagar).getText().length()>0){
            if(event.getAction() == MotionEvent.ACTION_UP) {
                // Touch released over the clear icon on the right side of the field
                if(event.getRawX() >= (Comanda_Pagar.obtenerCampoImporte(pagar).getRight() - Comanda_Pagar.obtenerCampoImporte(pagar).getCompoundDrawables()[2].getBounds().width())) {
                    Comanda_Pagar.obtenerCampoImporte(pagar).setText("");
                    pagar.ListaPagos.get(pagar.posicion).setReferencia("");
                    pagar.adaptadorPagos.notifyDataSetChanged();
                    return true;
                }
            }
        }
        return false;
    }
}
