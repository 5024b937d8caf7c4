/*
 * Callback that applies a stored max progress to a LottieDrawable when it is invoked with a
 * composition; it never reads the composition, only the value fixed at construction.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

public class DrawableProgressListener implements LottieDrawable.a {

    public final LottieDrawable drawable;
    public final float maxProgress;

    public DrawableProgressListener(LottieDrawable lottieDrawable, float f) {
        this.drawable = lottieDrawable;
        this.maxProgress = f;
    }

    @Override // com.airbnb.lottie.LottieDrawable.a
    public void a(LottieComposition lottieComposition) {
        this.drawable.setMaxProgress(this.maxProgress);
    }
}
