/*
 * Wraps a synchronous Lottie parse of a JsonReader in a Callable so the work can be scheduled
 * elsewhere. cacheKey is passed through to the composition factory unchanged.
 */
package unnamed;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.util.concurrent.Callable;

public class JsonCompositionCallable implements Callable {
    public final JsonReader reader;
    public final String cacheKey;

    public JsonCompositionCallable(JsonReader reader, String cacheKey) {
        this.reader = reader;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object call() {
        return LottieCompositionFactory.fromJsonReaderSync(this.reader, this.cacheKey);
    }
}
