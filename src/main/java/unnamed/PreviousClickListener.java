package unnamed;

import android.view.View;

import soft.restaurant.comandero.dialogos.DialogoNuevasFunciones;

/**
 * Previous button of {@link DialogoNuevasFunciones}: steps back through the landscape features and,
 * from the first slide of the second frame, stops the slider and slides the first frame back in.
 */
public class PreviousClickListener implements View.OnClickListener {
    public final DialogoNuevasFunciones dialog;

    public PreviousClickListener(DialogoNuevasFunciones dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.secondFrameStep > 1) {
            dialog.secondFrameStep--;
            DialogoNuevasFunciones.setSlideCounter(dialog, 0);
        } else if (dialog.secondFrameStep == 1) {
            dialog.detener();
            dialog.secondFrameStep = 0;
            DialogoNuevasFunciones.slideFrames(dialog, 0);
        }
    }
}
