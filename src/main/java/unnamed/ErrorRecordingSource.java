/*
 * Wraps an okio Source so that a failed read leaves its IOException in the SourceCallback's
 * readException field.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ErrorRecordingSource extends ForwardingSource {
    public final SourceErrorTracker.SourceCallback listener;

    public ErrorRecordingSource(SourceErrorTracker.SourceCallback listener, Source source) {
        super(source);
        this.listener = listener;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        try {
            byteCount = delegate().read(sink, byteCount);
            return byteCount;
        } catch (IOException e) {
            // Recorded before rethrowing, so the caller still gets the error and the callback
            // keeps it for later.
            this.listener.readException = e;
            throw e;
        }
    }
}
