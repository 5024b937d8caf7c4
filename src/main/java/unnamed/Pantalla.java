package unnamed;

import android.app.DialogFragment;
import android.util.DisplayMetrics;

/**
 * Screen size of the device that shows a dialog.
 */
public final class Pantalla {

    private Pantalla() {
    }

    /**
     * Diagonal of the screen in inches, from its size in pixels and its physical dots per inch.
     */
    public static double calcularPulgadas(DialogFragment dialogFragment) {
        DisplayMetrics metrics = new DisplayMetrics();
        dialogFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double ancho = metrics.widthPixels / (double) metrics.xdpi;
        double alto = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(ancho * ancho + alto * alto);
    }
}
