/*
 * OkHttp HTTP/2 task that hands a pushed stream's headers to the connection's push observer.
 * Depending on the observer's answer and the end-of-stream flag, it resets the stream and stops
 * tracking the push.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.NamedRunnable;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public class StreamHeadersTask extends NamedRunnable {
    public final Http2Connection connection;
    public final boolean inFinished;
    public final List headerBlock;
    public final int streamId;

    public StreamHeadersTask(Http2Connection http2Connection, String str, Object[] objArr, int i, List list, boolean z) {
        super(str, objArr);
        this.connection = http2Connection;
        this.streamId = i;
        this.headerBlock = list;
        this.inFinished = z;
    }

    @Override
    public void execute() {
        // The observer is called outside both the try and the lock; a true result means the stream
        // should be cancelled.
        boolean cancel = this.connection.pushObserver.onHeaders(this.streamId, this.headerBlock, this.inFinished);
        try {
            if (cancel) {
                // Sends RST_STREAM with CANCEL so the peer stops sending on this stream.
                this.connection.writer.rstStream(this.streamId, ErrorCode.CANCEL);
            }
            // The id leaves currentPushRequests once the push is cancelled or these headers end
            // the stream; otherwise it stays tracked for the frames that follow.
            if (cancel || this.inFinished) {
                synchronized (this.connection) {
                    this.connection.currentPushRequests.remove(this.streamId);
                }
            }
        } catch (IOException e) {
        }
    }
}
