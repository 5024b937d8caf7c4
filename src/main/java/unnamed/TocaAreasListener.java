package unnamed;

import android.view.MotionEvent;
import android.view.View;

import soft.restaurant.comandero.MeseroPrincipal;

public class TocaAreasListener implements View.OnTouchListener {
    public final MeseroPrincipal mesero;

    public TocaAreasListener(MeseroPrincipal mesero) {
        this.mesero = mesero;
    }

    /**
     * The landscape area grid pages with the forward/back buttons, so drags are consumed and the
     * grid does not scroll; taps still reach the areas.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
