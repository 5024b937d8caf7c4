package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoNuevasFunciones;

/**
 * Next button of {@link DialogoNuevasFunciones}. From the first frame it slides in the second one
 * and starts the image slider. In landscape the second frame then steps through the four features
 * (secondFrameStep 1 to 4) that NuevasFuncionesRotator shows. Past the last slide it closes the
 * dialog as Skip does.
 */
public class NextClickListener implements View.OnClickListener {
    public final DialogoNuevasFunciones dialog;

    public NextClickListener(DialogoNuevasFunciones dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.secondFrameStep == 0) {
            dialog.handler.removeCallbacks(dialog.delayedStart);
            dialog.slideFramesOut();
            dialog.secondFrameStep = 1;
            dialog.start();
        } else if (DialogoNuevasFunciones.getOrientation(dialog) == 1 && DialogoNuevasFunciones.getVersionSR(dialog) > 9.5
                && dialog.secondFrameStep < 4) {
            dialog.secondFrameStep++;
            DialogoNuevasFunciones.setSlideCounter(dialog, 0);
        } else {
            SkipClickListener.terminar(dialog);
        }
    }
}
