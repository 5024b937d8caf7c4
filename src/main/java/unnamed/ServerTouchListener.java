package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.ConfiguracionRed;

public class ServerTouchListener implements View.OnTouchListener {
    public final ConfiguracionRed configuracion;

    public ServerTouchListener(ConfiguracionRed configuracionRed) {
        configuracion = configuracionRed;
    }

    /**
     * Touching the servidor field directs the on-screen keypad to it. The touch is not consumed, so
     * the field still takes focus.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        configuracion.campoActivo = "1";
        return false;
    }
}
