/*
 * Forwards reads to a wrapped Source while holding a DiskLruCache snapshot. A single close call
 * releases the snapshot first and then closes the wrapped source.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.internal.cache.DiskLruCache;

import okio.ForwardingSource;
import okio.Source;

public class CacheSnapshotSource extends ForwardingSource {
    public final DiskLruCache.Snapshot snapshot;

    public CacheSnapshotSource(
            Cache.b cacheResponseBody, Source source, DiskLruCache.Snapshot snapshot) {
        super(source);
        this.snapshot = snapshot;
    }

    @Override
    public void close() throws IOException {
        snapshot.close();
        super.close();
    }
}
