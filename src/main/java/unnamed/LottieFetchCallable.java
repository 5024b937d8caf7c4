/*
 * Loads a Lottie composition from a URL on whatever thread runs this Callable, and caches a
 * successful result.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.model.LottieCompositionCache;

import java.util.concurrent.Callable;

public class LottieFetchCallable implements Callable<LottieResult<LottieComposition>> {
    public LottieFetchCallable(Context context, String url,
                        String cacheKey) {
        this.context = context;
        this.url = url;
        this.cacheKey = cacheKey;
    }

    @Override
    public LottieResult<LottieComposition> call() {
        LottieResult<LottieComposition> result = com.airbnb.lottie.L.networkFetcher(this.context).fetchSync(this.url, this.cacheKey);
        // Only a non-null key with a composition is cached under LottieCompositionCache.a; failed
        // fetches are still returned to the caller.
        if (this.cacheKey != null && result.getValue() != null) {
            LottieCompositionCache.a.put(this.cacheKey, result.getValue());
        }

        return result;
    }

    public final String cacheKey;
    public final Context context;
    public final String url;
}
