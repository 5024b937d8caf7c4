package unnamed;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.dialogos.DialogoNuevasFunciones;

/**
 * Advances the feature slideshow by one image per run. The shared slide counter wraps to 0 after
 * the last image of the array in use.
 */
public class NuevasFuncionesRotator implements Runnable {
    public final FuncionesTimerTask host;
    public NuevasFuncionesRotator(FuncionesTimerTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Above 9.5 the images depend on orientation and frame step. Otherwise the
        // cancel-description images are always shown.
        if (DialogoNuevasFunciones.getVersionSR(host.dialog) > 9.5) {
            // In orientation 1, one of four slide sets is chosen by the second frame step. Any
            // other step shows nothing and leaves the counter unchanged.
            if (DialogoNuevasFunciones.getOrientation(host.dialog) == 1) {
                // The step picks both the description and the image array. The counter is shared
                // by all arrays, so it must stay below the length of whichever array is indexed
                // next.
                switch (DialogoNuevasFunciones.getSecondFrameStep(host.dialog)) {
                    case 1:
                        //Descripcion de la imagen a mostrar.
                        DialogoNuevasFunciones.getDescriptionText(host.dialog).setText(host.dialog.getString(R.string.modificadoresincluidosautomatic));
                        DialogoNuevasFunciones.getDescriptionText(host.dialog).setText(host.dialog.getString(R.string.modificadoresincluidosautomatic));
                        //Actualiza la imagen a mostrar en ella.
                        DialogoNuevasFunciones.getImageSwitcher(host.dialog).setImageResource(DialogoNuevasFunciones.getAutoCaptureImages(host.dialog)[DialogoNuevasFunciones.getSlideCounter(host.dialog)]);
                        //Va recorriendo el contador de imagenes, usado para ir recorriendo las imagenes del arreglo de imagenes.
                        DialogoNuevasFunciones.nextSlideCounter(host.dialog);
                        // Example: with 3 images the counter shows 0, 1 and 2, reaches 3, and
                        // resets to 0, so the next run starts over at the first image.
                        if (DialogoNuevasFunciones.getSlideCounter(host.dialog) == DialogoNuevasFunciones.getAutoCaptureImages(host.dialog).length) {
                            DialogoNuevasFunciones.setSlideCounter(host.dialog, 0);
                        }
                        break;
                    case 2:
                        //Descripcion de la imagen a mostrar.
                        DialogoNuevasFunciones.getDescriptionText(host.dialog).setText(host.dialog.getString(R.string.ocultarmitades));
                        //Actualiza la imagen a mostrar en ella.
                        DialogoNuevasFunciones.getImageSwitcher(host.dialog).setImageResource(DialogoNuevasFunciones.getHalfHiddenImages(host.dialog)[DialogoNuevasFunciones.getSlideCounter(host.dialog)]);
                        //Va recorriendo el contador de imagenes, usado para ir recorriendo las imagenes del arreglo de imagenes.
                        DialogoNuevasFunciones.nextSlideCounter(host.dialog);
                        if (DialogoNuevasFunciones.getSlideCounter(host.dialog) == DialogoNuevasFunciones.getHalfHiddenImages(host.dialog).length) {
                            DialogoNuevasFunciones.setSlideCounter(host.dialog, 0);
                        }
                        break;
                    case 3:
                        //Descripcion de la imagen a mostrar.
                        DialogoNuevasFunciones.getDescriptionText(host.dialog).setText(host.dialog.getString(R.string.mitadobligatoria));
                        //Actualiza la imagen a mostrar en ella.
                        DialogoNuevasFunciones.getImageSwitcher(host.dialog).setImageResource(DialogoNuevasFunciones.getMandatoryHalfImages(host.dialog)[DialogoNuevasFunciones.getSlideCounter(host.dialog)]);
                        //Va recorriendo el contador de imagenes, usado para ir recorriendo las imagenes del arreglo de imagenes.
                        DialogoNuevasFunciones.nextSlideCounter(host.dialog);
                        if (DialogoNuevasFunciones.getSlideCounter(host.dialog) == DialogoNuevasFunciones.getMandatoryHalfImages(host.dialog).length) {
                            DialogoNuevasFunciones.setSlideCounter(host.dialog, 0);
                        }
                        break;
                    case 4:
                        //Descripcion de la imagen a mostrar.
                        DialogoNuevasFunciones.getDescriptionText(host.dialog).setText(host.dialog.getString(R.string.turnopormesero));
                        //Actualiza la imagen a mostrar en ella.
                        DialogoNuevasFunciones.getImageSwitcher(host.dialog).setImageResource(DialogoNuevasFunciones.getWaiterTurnImages(host.dialog)[DialogoNuevasFunciones.getSlideCounter(host.dialog)]);
                        //Va recorriendo el contador de imagenes, usado para ir recorriendo las imagenes del arreglo de imagenes.
                        DialogoNuevasFunciones.nextSlideCounter(host.dialog);
                        if (DialogoNuevasFunciones.getSlideCounter(host.dialog) == DialogoNuevasFunciones.getWaiterTurnImages(host.dialog).length) {
                            DialogoNuevasFunciones.setSlideCounter(host.dialog, 0);
                        }
                        break;
                }
            } else {
                //Actualiza la imagen a mostrar en ella.
                DialogoNuevasFunciones.getImageSwitcher(host.dialog).setImageResource(DialogoNuevasFunciones.getCancelDescImages(host.dialog)[DialogoNuevasFunciones.getSlideCounter(host.dialog)]);
                //Va recorriendo el contador de imagenes, usado para ir recorriendo las imagenes del arreglo de imagenes.
                DialogoNuevasFunciones.nextSlideCounter(host.dialog);
                // Same wrap-around as the other branches. No description is set here, so any text
                // already shown stays.
                if (DialogoNuevasFunciones.getSlideCounter(host.dialog) == DialogoNuevasFunciones.getCancelDescImages(host.dialog).length) {
                    DialogoNuevasFunciones.setSlideCounter(host.dialog, 0);
                }
            }

        } else {
            //Actualiza la imagen a mostrar en ella.
            DialogoNuevasFunciones.getImageSwitcher(host.dialog).setImageResource(DialogoNuevasFunciones.getCancelDescImages(host.dialog)[DialogoNuevasFunciones.getSlideCounter(host.dialog)]);
            //Va recorriendo el contador de imagenes, usado para ir recorriendo las imagenes del arreglo de imagenes.
            DialogoNuevasFunciones.nextSlideCounter(host.dialog);
            // Same wrap-around, using the cancel-description images. The description text is left
            // as it is.
            if (DialogoNuevasFunciones.getSlideCounter(host.dialog) == DialogoNuevasFunciones.getCancelDescImages(host.dialog).length) {
                DialogoNuevasFunciones.setSlideCounter(host.dialog, 0);
            }
        }
    }
}
