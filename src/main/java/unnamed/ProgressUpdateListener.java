/*
 * Animator listener that, on each update, reads the current Float, passes it with the held ring to
 * both overloads of CircularProgressDrawable.a, then invalidates the drawable so it redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularProgressDrawable drawable;
    public final CircularProgressDrawable.a ring;

    public ProgressUpdateListener(CircularProgressDrawable progressDrawable, CircularProgressDrawable.a ring) {
        this.drawable = progressDrawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // The cast requires an animator that produces Float values, such as one built with
        // ofFloat. Other value types throw ClassCastException.
        final float value = ((Float) animation.getAnimatedValue()).floatValue();

        this.drawable.a(value, this.ring);
        this.drawable.a(value, this.ring, false);

        this.drawable.invalidateSelf();
    }
}
