/*
 * Wraps a Source so that each read and close runs between timeout.enter() and timeout.a(boolean).
 * A failing IOException is passed through timeout.a, and what that returns is thrown. timeout()
 * exposes the same AsyncTimeout.
 */
package unnamed;

import java.io.IOException;

import okio.AsyncTimeout;
import okio.Buffer;
import okio.Source;
import okio.Timeout;

public class TimeoutSource implements Source {

    public final AsyncTimeout timeout;
    public final Source source;

    public TimeoutSource(AsyncTimeout timeout, Source source) {
        this.timeout = timeout;
        this.source = source;
    }

    @Override public long read(Buffer sink, long byteCount) throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            long result = source.read(sink, byteCount);
            // Set only after the delegate returns normally, so the finally call receives true on
            // success and false when read threw.
            throwOnTimeout = true;
            return result;
        } catch (IOException e) {
            throw timeout.a(e);
        } finally {
            timeout.a(throwOnTimeout);
        }
    }

    @Override public void close() throws IOException {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            source.close();
            // Same pattern as read: true reaches the finally call only if close returned normally.
            throwOnTimeout = true;
        } catch (IOException e) {
            throw timeout.a(e);
        } finally {
            timeout.a(throwOnTimeout);
        }
    }

    @Override public Timeout timeout() {
        return timeout;
    }

    @Override public String toString() {
        return "AsyncTimeout.source(" + source + ")";
    }
}
