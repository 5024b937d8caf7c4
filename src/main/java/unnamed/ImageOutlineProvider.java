/*
 * Outline provider that gives a view a rounded rectangle covering the full size of the held
 * ImageFilterView.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public class ImageOutlineProvider extends ViewOutlineProvider {

    public final ImageFilterView imageView;

    public ImageOutlineProvider(ImageFilterView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void getOutline(View view, Outline outline)
    {
        // Width and height come from imageView, not from the view argument. The radius argument of
        // setRoundRect is ImageFilterView.b(imageView).
        outline.setRoundRect(
                0,
                0,
                imageView.getWidth(),
                imageView.getHeight(),
                ImageFilterView.b(imageView)
        );
    }
}
