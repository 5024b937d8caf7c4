/*
 * Handles a failed animation load by optionally setting a fallback image resource on the view and
 * then passing the error on. It goes to the listener returned by LottieAnimationView.b, or to
 * LottieAnimationView.d when b returns null.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

public class LottieErrorListener2 implements LottieListener<Throwable> {

    public final LottieAnimationView animationView;

    public LottieErrorListener2(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onResult(Throwable result) {
        // A resource id of 0 skips the image change.
        if (LottieAnimationView.a(this.animationView) != 0) {
            animationView.setImageResource(LottieAnimationView.a(animationView));
        }
        (LottieAnimationView.b(this.animationView) == null ? LottieAnimationView.d : LottieAnimationView.b(this.animationView))
                .onResult(result);
    }
}
