/*
 * Forwards each onLoadItem request to the base class's serviceProxy, cast to the Api23 compat
 * proxy type. The platform Result is wrapped in a MediaItemResultWrapper before it is passed on.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;

import androidx.media.MediaBrowserServiceCompatApi23$ServiceCompatProxy;

public class MediaBrowserServiceApi23 extends MediaBrowserServiceBase {
    public MediaBrowserServiceApi23(Context context, MediaBrowserServiceCompatApi23$ServiceCompatProxy serviceWrapper) {
        super(context, serviceWrapper);
    }

    @Override
    public void onLoadItem(String itemId, MediaBrowserService.Result<MediaBrowser.MediaItem> result) {
        ((MediaBrowserServiceCompatApi23$ServiceCompatProxy)this.serviceProxy).onLoadItem(itemId, new MediaItemResultWrapper<>(result));
    }
}
