/*
 * Implements LottieDrawable.a so that when its a method receives a LottieComposition, the stored
 * minProgress is set on the drawable; the composition itself is not read.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

public class LottieMinProgressListener implements LottieDrawable.a {
    public final LottieDrawable drawable;
    public final float minProgress;

    public LottieMinProgressListener(LottieDrawable lottieDrawable, float f) {
        this.drawable = lottieDrawable;
        this.minProgress = f;
    }

    @Override // com.airbnb.lottie.LottieDrawable.a
    public void a(LottieComposition lottieComposition) {
        this.drawable.setMinProgress(this.minProgress);
    }
}
