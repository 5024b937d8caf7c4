/*
 * Adapts an Animatable2Compat.AnimationCallback to the platform Animatable2.AnimationCallback type
 * by forwarding each start and end event, with the same drawable, to the wrapped callback.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public class AnimationCallbackWrapper extends Animatable2.AnimationCallback {
    /**
     * Receives every forwarded event. If it is null, both handlers throw NullPointerException.
     */
    public final Animatable2Compat.AnimationCallback callback;

    public AnimationCallbackWrapper(Animatable2Compat.AnimationCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        this.callback.onAnimationStart(drawable);
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        this.callback.onAnimationEnd(drawable);
    }
}
