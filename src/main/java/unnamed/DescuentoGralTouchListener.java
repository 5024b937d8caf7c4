package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoDescuentoGral;

public class DescuentoGralTouchListener implements View.OnTouchListener {
    public final DialogoDescuentoGral dialog;
    public DescuentoGralTouchListener(DialogoDescuentoGral dialog) {
        this.dialog = dialog;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //Evita que se muestre el teclado en pantalla al enfocar el campo de descuento.
        DialogoDescuentoGral.getCantidadField(dialog).setShowSoftInputOnFocus(false);
        // Returning true consumes the touch, so the view's own touch handling does not run for
        // this event.
        return true;
    }
}
