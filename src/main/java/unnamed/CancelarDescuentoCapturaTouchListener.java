package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.Cancelar_DescuentoProd_Activity;

public class CancelarDescuentoCapturaTouchListener implements View.OnTouchListener {
    public final Cancelar_DescuentoProd_Activity activity;

    public CancelarDescuentoCapturaTouchListener(Cancelar_DescuentoProd_Activity activity) {
        this.activity = activity;
    }

    /**
     * The captured value is typed with the on-screen keypad, so the field never opens the soft
     * keyboard. The touch is left to the field (returns false).
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.valorcapturado.setShowSoftInputOnFocus(false);
        this.activity.valorcapturado.requestFocus();
        return false;
    }
}
