/*
 * Media session callback that overrides none of the default handlers.
 */
package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

public class MediaSessionCallback extends MediaSessionCompat.Callback {

    public MediaSessionCallback(MediaSessionCompat session) {
    }
}
