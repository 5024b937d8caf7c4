/*
 * Adapts a java.io.OutputStream to an okio Sink. write copies bytes segment by segment out of an
 * okio Buffer and checks the shared Timeout before each copy, while close and flush delegate
 * straight to the stream. Any throwable from the stream, checked ones included, escapes unchecked
 * through rethrow.
 */
package unnamed;

import java.io.OutputStream;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class OutputStreamSink implements Sink {
    public final OutputStream stream;
    public final Timeout timeout;

    public OutputStreamSink(Timeout timeout, OutputStream stream) {
        this.timeout = timeout;
        this.stream = stream;
    }

    @Override
    public void close() {
        try {
            this.stream.close();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void flush() {
        try {
            this.stream.flush();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public String toString() {
        return "sink(" + this.stream + ")";
    }

    @Override
    public void write(Buffer source, long byteCount) {
        try {
            // byteCount is checked against source.c before any byte moves.
            ByteUtil.checkOffsetAndCount(source.c, 0L, byteCount);

            while(byteCount > 0L) {
                this.timeout.throwIfReached();
                BufferSegment segment = source.b;
                // Each pass writes at most what remains in the head segment. Example: byteCount
                // 10000 with 8192 bytes left in the head segment writes 8192, pops and recycles
                // that segment, then writes the remaining 1808 from the next one.
                int toCopy = (int)Math.min(byteCount, (long)(segment.limit - segment.pos));
                this.stream.write(segment.data, segment.pos, toCopy);
                segment.pos += toCopy;
                byteCount -= (long)toCopy;
                source.c -= (long)toCopy;
                if (segment.pos == segment.limit) {
                    source.b = segment.pop();
                    SegmentPool.recycle(segment);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
