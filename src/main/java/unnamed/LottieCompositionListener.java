/*
 * Callback that resumes the wrapped LottieDrawable's animation whenever its a method receives a
 * composition.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

public class LottieCompositionListener implements LottieDrawable.a {
    public final LottieDrawable drawable;

    public LottieCompositionListener(LottieDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void a(LottieComposition composition) {
        this.drawable.resumeAnimation();
    }
}
