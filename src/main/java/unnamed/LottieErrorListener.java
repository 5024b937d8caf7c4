/*
 * Handles a failed composition load. Network exceptions are only logged as warnings, and any other
 * error is rethrown wrapped in IllegalStateException.
 */
package unnamed;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.utils.Utils;

public class LottieErrorListener implements LottieListener<Throwable> {

    @Override
    public void onResult(Throwable error) {

    if (!Utils.isNetworkException(error)) {
      throw new IllegalStateException("Unable to parse composition", error);
    }
    Logger.warning("Unable to load composition.", error);
  }
}
