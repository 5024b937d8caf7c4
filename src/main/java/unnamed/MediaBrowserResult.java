/*
 * Converts a media item list into Parcels for a callback: each MediaItem is written into a newly
 * obtained Parcel, and the resulting list, or null for a null result, goes to resultCallback.a
 * together with the value of a().
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.MediaBrowserServiceCompatApi26;

import java.util.ArrayList;
import java.util.List;

public class MediaBrowserResult extends MediaBrowserServiceCompat.Result {

    public final MediaBrowserServiceCompatApi26.b resultCallback;

    public MediaBrowserResult(MediaBrowserServiceCompat.e parent, Object obj, MediaBrowserServiceCompatApi26.b callback) {
        super(obj);
        this.resultCallback = callback;
    }

    @Override
    public void a(Object obj) {
        List<Parcel> parcelList = null;
        final List<MediaBrowserCompat.MediaItem> list = (List<MediaBrowserCompat.MediaItem>) obj;
        // A null result stays null rather than becoming an empty list, so the callback can tell
        // the two apart.
        if (list != null) {
            parcelList = new ArrayList<>();
            for (MediaBrowserCompat.MediaItem mediaItem : list) {
                Parcel parcel = Parcel.obtain();
                mediaItem.writeToParcel(parcel, 0);
                parcelList.add(parcel);
            }
        }
        resultCallback.a(parcelList, a());
    }

    @Override
    public void detach() {
        // Detaching is delegated to the callback's own a field.
        resultCallback.a.detach();
    }
}
