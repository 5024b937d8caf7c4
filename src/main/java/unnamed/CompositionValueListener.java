/*
 * Holds a drawable, key path, value and callback, and when a(composition) is invoked it registers
 * that callback on the drawable for the key path through addValueCallback; the composition passed
 * in is not used.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public class CompositionValueListener implements LottieDrawable.a {
    public final LottieDrawable drawable;
    public final KeyPath keyPath;
    public final Object value;
    public final LottieValueCallback callback;

    public CompositionValueListener(LottieDrawable drawable, KeyPath keyPath, Object value, LottieValueCallback callback) {
        this.drawable = drawable;
        this.keyPath = keyPath;
        this.value = value;
        this.callback = callback;
    }

    @Override public void a(LottieComposition composition) {
        drawable.addValueCallback(keyPath, value, callback);
    }
}
