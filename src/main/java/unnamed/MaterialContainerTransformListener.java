/*
 * Animator update listener that, on each frame, calls a on MaterialContainerTransform.b with the
 * stored listener and the animator's animated fraction.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.transition.platform.MaterialContainerTransform;

public class MaterialContainerTransformListener implements ValueAnimator.AnimatorUpdateListener {

    public final MaterialContainerTransform.b listener;

    public MaterialContainerTransformListener(MaterialContainerTransform materialContainerTransform, MaterialContainerTransform.b listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((MaterialContainerTransform.b) null).a(this.listener, animation.getAnimatedFraction());
    }
}
