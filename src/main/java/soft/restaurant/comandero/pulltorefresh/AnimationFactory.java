package soft.restaurant.comandero.pulltorefresh;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

/**
 * Sets preset timings on Android animations: each apply method passes an interpolator, duration,
 * start delay, repeat mode and repeat count to setAnimationParams and returns the same Animation
 * it was given. The three interpolators are static and shared by every animation set up here.
 */
public class AnimationFactory {
    public static final Interpolator bounceInterpolator = new BounceInterpolator();
    public static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    public static final Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    public Animation applyBounce(Animation animation) {
        // One 700 ms bounce with no delay; with repeat count 0, repeat mode 0 has no effect.
        setAnimationParams(animation, bounceInterpolator, 700, 0, 0, 0);
        return animation;
    }

    public Animation applyBounceRepeat(Animation animation) {
        // Bounces back and forth for ever, 580 ms per pass, after a 20 ms start delay.
        setAnimationParams(animation, bounceInterpolator, 580, 20, Animation.REVERSE, Animation.INFINITE);
        return animation;
    }

    public Animation applyShortAccelerateDecelerate(Animation animation) {
        // Swings back and forth for ever on an ease-in-out curve, 180 ms per pass, with no delay.
        setAnimationParams(animation, accelerateDecelerateInterpolator, 180, 0, Animation.REVERSE, Animation.INFINITE);
        return animation;
    }

    public Animation applyFastAccelerateDecelerate(Animation animation) {
        setAnimationParams(animation, accelerateDecelerateInterpolator, 100, 0, 0, 0);
        return animation;
    }

    public Animation applyAccelerate(Animation animation) {
        setAnimationParams(animation, accelerateInterpolator, 500, 0, 0, 0);
        return animation;
    }

    public Animation applyWithOffset(Animation animation, int offset) {
        // Restarts from the beginning every 980 ms instead of reversing; offset is the start delay
        // in milliseconds.
        setAnimationParams(animation, accelerateDecelerateInterpolator, 980, offset, Animation.RESTART, Animation.INFINITE);
        return animation;
    }

    public final void setAnimationParams(Animation animation, Interpolator interpolator, int duration, int animationOffset, int repeatMode, int repeatCount) {
        animation.setInterpolator(interpolator);
        animation.setDuration(duration);
        animation.setStartOffset(animationOffset);
        animation.setRepeatMode(repeatMode);
        animation.setRepeatCount(repeatCount);
    }
}
