package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bartoszlipinski.viewpropertyobjectanimator.ChangeUpdateListener;

/**
 * Collects per-edge margin ranges and applies them on each animator frame. Each start value is
 * captured when its animate method is called, not when the animation starts.
 */
public class MarginAnimatorListener extends ChangeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ViewGroup.MarginLayoutParams layoutParams;

    public IntValues topAnimation;

    public IntValues leftAnimation;

    public IntValues bottomAnimation;

    public IntValues rightAnimation;

    public MarginAnimatorListener(View view) {
        super(view);
        // Params that are not MarginLayoutParams fail this cast with ClassCastException; missing
        // params throw IllegalStateException below.
        this.layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (this.layoutParams == null) {
            throw new IllegalStateException("View does not have layout params yet.");
        }
    }

    /**
     * <p>Animates the view's bottom margin field to the specified value.</p>
     *
     * This method assumes the view has LayoutParams that extends
     * {@link android.view.ViewGroup.MarginLayoutParams}.
     *
     * @param value The value to be animated to.
     */
    public void animateBottomMarginTo(final int value) {
        // The start is read now, so a margin changed before the animation runs jumps back to this
        // stored value.
        bottomAnimation = new IntValues(layoutParams.bottomMargin, value);
    }

    /**
     * <p>Animates the view's bottom margin field by the specified value.</p>
     *
     * <p>This method will take the current position, add the new value to it, and
     * then use this result as the end value.</p>
     *
     * This method assumes the view has LayoutParams that extends
     * {@link android.view.ViewGroup.MarginLayoutParams}.
     *
     * @param delta - value to be added to the current property value
     */
    public void animateBottomMarginBy(final int delta) {
        // Example: bottomMargin 10 with delta -4 animates from 10 to 6. The sum is plain int
        // arithmetic.
        bottomAnimation = new IntValues(layoutParams.bottomMargin, layoutParams.bottomMargin + delta);
    }

    /**
     * <p>Animates the view's left margin field to the specified value.</p>
     *
     * This method assumes the view has LayoutParams that extends
     * {@link android.view.ViewGroup.MarginLayoutParams}.
     *
     * @param value The value to be animated to.
     */
    public void animateLeftMarginTo(final int value) {
        // Calling an animate method again for the same edge replaces that edge's earlier range.
        leftAnimation = new IntValues(layoutParams.leftMargin, value);
    }

    /**
     * <p>Animates the view's left margin field by the specified value.</p>
     *
     * <p>This method will take the current position, add the new value to it, and
     * then use this result as the end value.</p>
     *
     * This method assumes the view has LayoutParams that extends
     * {@link android.view.ViewGroup.MarginLayoutParams}.
     *
     * @param delta - value to be added to the current property value
     */
    public void animateLeftMarginBy(final int delta) {
        leftAnimation = new IntValues(layoutParams.leftMargin, layoutParams.leftMargin + delta);
    }

    /**
     * <p>Animates the view's right margin field to the specified value.</p>
     *
     * This method assumes the view has LayoutParams that extends
     * {@link android.view.ViewGroup.MarginLayoutParams}.
     *
     * @param value The value to be animated to.
     */
    public void animateRightMarginTo(final int value) {
        rightAnimation = new IntValues(layoutParams.rightMargin, value);
    }

    /**
     * <p>Animates the view's right margin field by the specified value.</p>
     *
     * <p>This method will take the current position, add the new value to it, and
     * then use this result as the end value.</p>
     *
     * This method assumes the view has LayoutParams that extends
     * {@link android.view.ViewGroup.MarginLayoutParams}.
     *
     * @param delta - value to be added to the current property value
     */
    public void animateRightMarginBy(final int delta) {
        rightAnimation = new IntValues(layoutParams.rightMargin, layoutParams.rightMargin + delta);
    }

    /**
     * <p>Animates the view's top margin field to the specified value.</p>
     *
     * This method assumes the view has LayoutParams that extends
     * {@link android.view.ViewGroup.MarginLayoutParams}.
     *
     * @param value The value to be animated to.
     */
    public void animateTopMarginTo(final int value) {
        topAnimation = new IntValues(layoutParams.topMargin, value);
    }

    /**
     * <p>Animates the view's top margin field by the specified value.</p>
     *
     * <p>This method will take the current position, add the new value to it, and
     * then use this result as the end value.</p>
     *
     * This method assumes the view has LayoutParams that extends
     * {@link android.view.ViewGroup.MarginLayoutParams}.
     *
     * @param delta - value to be added to the current property value
     */
    public void animateTopMarginBy(final int delta) {
        topAnimation = new IntValues(layoutParams.topMargin, layoutParams.topMargin + delta);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Nothing is applied unless a() holds. Edges with no range keep their current margin.
        if (a()) {
            final float fraction = animation.getAnimatedFraction();
            if (leftAnimation != null) {
                // The int cast truncates toward zero, so 2.5 becomes 2 and -2.5 becomes -2.
                layoutParams.leftMargin = (int) a(
                        leftAnimation.mFrom, leftAnimation.mTo, fraction);
            }
            if (topAnimation != null) {
                layoutParams.topMargin = (int) a(
                        topAnimation.mFrom, topAnimation.mTo, fraction);
            }
            if (rightAnimation != null) {
                layoutParams.rightMargin = (int) a(
                        rightAnimation.mFrom, rightAnimation.mTo, fraction);
            }
            if (bottomAnimation != null) {
                layoutParams.bottomMargin = (int) a(
                        bottomAnimation.mFrom, bottomAnimation.mTo, fraction);
            }
            // One requestLayout per frame, after all edges are written, because the margins change
            // only through the shared layoutParams.
            this.a.get().requestLayout();
        }
    }
}
