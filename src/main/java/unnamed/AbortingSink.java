/*
 * Sink wrapper tied to a DiskLruCache editor. When onException receives an IOException, it calls
 * the editor's a() while synchronized on the editor's this$0 object.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.cache.DiskLruCache;

import okio.Sink;

public class AbortingSink extends ExceptionHandlingSink {

    public final DiskLruCache.Editor editor;
    public AbortingSink(final DiskLruCache.Editor editor, final Sink sink) {
        super(sink);
        this.editor = editor;
    }

    @Override
    public void onException(IOException e) {
        synchronized (this.editor.this$0) {
            this.editor.a();
        }

    }
}
