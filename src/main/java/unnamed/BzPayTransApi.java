package unnamed;

import android.app.Activity;

/**
 * The terminal API that BzPayHelper uses; the same Intent bridge as TransAPIFactory's.
 */
public class BzPayTransApi extends TransApiImpl {

    public BzPayTransApi(Activity activity) {
        super(activity);
    }
}
