/*
 * Handles each repeat of a CircularProgressDrawable animator. The drawable's a is applied at 1.0,
 * the state's e, f and g are copied into k, l and m, and j moves to the next index of i, wrapping
 * round to 0.
 */
package unnamed;

import android.animation.Animator;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public class ProgressAnimatorListener implements Animator.AnimatorListener {
    public final CircularProgressDrawable circularProgressDrawable;
    public final CircularProgressDrawable.a progressDrawableState;

    public ProgressAnimatorListener(CircularProgressDrawable drawable, CircularProgressDrawable.a state) {
        circularProgressDrawable = drawable;
        progressDrawableState = state;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        circularProgressDrawable.a(1.0f, progressDrawableState, true);
        progressDrawableState.k = progressDrawableState.e;
        progressDrawableState.l = progressDrawableState.f;
        progressDrawableState.m = progressDrawableState.g;
        // Example: with i of length 3 and j = 2, the next index is (2+1)%3 = 0.
        progressDrawableState.a((progressDrawableState.j + 1) % progressDrawableState.i.length);
        // While the drawable's i flag is set, it is cleared, the animator restarts with a 1332 ms
        // duration, and the state gets a(false); otherwise h goes up by one.
        if (circularProgressDrawable.i) {
            circularProgressDrawable.i = false;
            animator.cancel();
            animator.setDuration(1332);
            animator.start();
            progressDrawableState.a(false);
        } else {
            circularProgressDrawable.h += 1.0f;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // h goes back to 0 on each start, so it counts the repeats since the last start.
        circularProgressDrawable.h = 0.0f;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
