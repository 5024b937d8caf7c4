package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.view.View;
import android.widget.ViewSwitcher;

import soft.restaurant.comandero.dialogos.DialogoNuevasFunciones;

/**
 * Builds the image views of the slider in {@link DialogoNuevasFunciones}: each fills the switcher
 * and keeps its image's proportions.
 */
public class SwitcherViewFactory implements ViewSwitcher.ViewFactory {
    public final DialogoNuevasFunciones dialog;

    public SwitcherViewFactory(DialogoNuevasFunciones dialog) {
        this.dialog = dialog;
    }

    @Override
    public View makeView() {
        ImageView imagen = new ImageView(dialog.getActivity());
        imagen.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imagen.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imagen;
    }
}
