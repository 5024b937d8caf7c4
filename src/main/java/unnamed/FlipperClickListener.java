package unnamed;

import android.view.View;

import soft.restaurant.comandero.Ayuda;

public class FlipperClickListener implements View.OnClickListener {
    public final Ayuda ayuda;

    public FlipperClickListener(Ayuda ayuda) {
        this.ayuda = ayuda;
    }

    @Override
    public void onClick(View view) {
        // A tap moves the flipper to its next image.
        Ayuda.getFlipper(ayuda).showNext();
    }
}
