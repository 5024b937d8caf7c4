/*
 * Resizes a view during an animation by writing new width and height values into its layout params
 * on each animator update. The animateWidth and animateHeight methods record a from/to pair,
 * taking the start from the current size, and must run before the animation starts. A dimension
 * left unset is not changed. Each update stores the result of a(from, to, fraction) for each
 * recorded pair, then requests a layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bartoszlipinski.viewpropertyobjectanimator.ChangeUpdateListener;

public class ViewResizeListener
        extends ChangeUpdateListener
        implements ValueAnimator.AnimatorUpdateListener {

    public IntValues widthValues;
    public IntValues heightValues;
    public final ViewGroup.LayoutParams layoutParams;

    public ViewResizeListener(final View view) {
        super(view);
        layoutParams = view.getLayoutParams();
        // Layout params are required up front, because sizes are both read from and written to
        // this same object.
        if (layoutParams == null) {
            throw new IllegalStateException("View does not have layout params yet.");
        }
    }

    public void animateWidthBy(int widthToAdd) {
        // For example, a current width of 100 and widthToAdd of 50 record 100 to 150.
        widthValues = new IntValues(getCurrentWidth(), getCurrentWidth() + widthToAdd);
    }

    public void animateWidthTo(int endWidth) {
        widthValues = new IntValues(getCurrentWidth(), endWidth);
    }

    public void animateHeightBy(int heightToAdd) {
        heightValues = new IntValues(getCurrentHeight(), getCurrentHeight() + heightToAdd);
    }

    public void animateHeightTo(int endHeight) {
        heightValues = new IntValues(getCurrentHeight(), endHeight);
    }

    public final int getCurrentWidth() {
        // Non-positive layout widths such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) fall back to
        // the view's width, or stay 0 when a() is false.
        int currentWidth = layoutParams.width > 0 ? layoutParams.width : 0;
        if (currentWidth <= 0) {
            if (a()) {
                currentWidth = a.get().getWidth();
            }
        }
        return currentWidth;
    }

    public final int getCurrentHeight() {
        int currentHeight = layoutParams.height > 0 ? layoutParams.height : 0;
        if (currentHeight <= 0) {
            if (a()) {
                currentHeight = a.get().getHeight();
            }
        }
        return currentHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // When a() is false, the update changes nothing.
        if (a()) {
            final float fraction = animation.getAnimatedFraction();
            if (widthValues != null) {
                layoutParams.width = (int) a(
                        widthValues.mFrom,
                        widthValues.mTo,
                        fraction);
            }
            if (heightValues != null) {
                layoutParams.height = (int) a(
                        heightValues.mFrom,
                        heightValues.mTo,
                        fraction);
            }
            // requestLayout makes the changed params take effect on the next layout pass.
            a.get().requestLayout();
        }
    }
}
