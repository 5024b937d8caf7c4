package unnamed;

import retrofit2.Retrofit;

/**
 * Retrofit builder for a base URL; the caller adds the converter.
 */
public class RetrofitFactory {
    public static Retrofit.Builder builder(String url) {
        return StringUtils2.retrofitBuilder(url);
    }
}
