/*
 * Lottie callback that applies the stored max-frame name once a composition is handed to it.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

public class LottieMaxFrameListener implements LottieDrawable.a {

    public final LottieDrawable drawable;
    public final String maxFrame;

    public LottieMaxFrameListener(LottieDrawable drawable, String maxFrame) {
        this.drawable = drawable;
        this.maxFrame = maxFrame;
    }

    @Override
    public void a(LottieComposition composition) {
        // The frame is given by name, so resolving that name is left to the drawable.
        this.drawable.setMaxFrame(this.maxFrame);
    }
}
