/*
 * Each time it runs, calls runTouchOut and then nextSlideIndex, in that order, on the
 * DialogoNuevasFunciones it holds.
 */
package unnamed;

import soft.restaurant.comandero.dialogos.DialogoNuevasFunciones;

public class NewFeaturesRunnable implements Runnable{

    public final DialogoNuevasFunciones dialog;

    public NewFeaturesRunnable(DialogoNuevasFunciones dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        DialogoNuevasFunciones.runTouchOut(dialog);
        DialogoNuevasFunciones.nextSlideIndex(dialog);
    }
}
