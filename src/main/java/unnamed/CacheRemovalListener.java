/*
 * Lottie result listener that runs once a composition has loaded. It calls remove with the key
 * given at construction on the object returned by LottieCompositionFactory.a().
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

public class CacheRemovalListener implements LottieListener<LottieComposition> {
    public final String cacheKey;

    public CacheRemovalListener(String str) {
        this.cacheKey = str;
    }

    @Override
    public void onResult(LottieComposition lottieComposition) {
        LottieCompositionFactory.a().remove(this.cacheKey);
    }
}
