/*
 * Gives Lottie's network cache a lottie_network_cache folder under the app's cache directory. The
 * File object is only built here and is not created on disk.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.airbnb.lottie.network.LottieNetworkCacheProvider;

import java.io.File;

public class LottieCacheProvider implements LottieNetworkCacheProvider {
    public final Context context;

    public LottieCacheProvider( Context context) {
        this.context = context;
    }

    @NonNull
    public File getCacheDir() {
        return new File(this.context.getCacheDir(), "lottie_network_cache");
    }
}
