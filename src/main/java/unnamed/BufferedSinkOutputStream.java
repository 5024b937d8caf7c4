/*
 * Adapts a BufferedSinkWrapper to the java.io OutputStream API. Bytes written here go into the
 * wrapper's buffer, and emitCompleteSegments is called on the wrapper after each write. Flush and
 * close move that buffer into the wrapper's underlying sink. All four operations read the
 * wrapper's closed flag and close sets it, so that state is shared with any other code holding the
 * same wrapper.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;

public class BufferedSinkOutputStream extends OutputStream {
    public final BufferedSinkWrapper sink;

    public BufferedSinkOutputStream(BufferedSinkWrapper bufferedSink) {
        this.sink = bufferedSink;
    }

    @Override
    public void write(int b) throws IOException {
        // Writing after close throws IOException rather than touching a buffer whose sink is
        // already closed.
        if (this.sink.closed) {
            throw new IOException("closed");
        }
        // Only the low eight bits of b are kept, as OutputStream.write(int) requires; for example
        // 0x1FF is stored as 0xFF.
        this.sink.buffer.writeByte((byte) b);
        this.sink.emitCompleteSegments();
    }

    @Override
    public void write(byte[] data, int offset, int byteCount) throws IOException {
        if (this.sink.closed) {
            throw new IOException("closed");
        }
        this.sink.buffer.write(data, offset, byteCount);
        this.sink.emitCompleteSegments();
    }

    @Override
    public void flush() throws IOException {
        BufferedSinkWrapper bufferedSink = this.sink;
        boolean closed = bufferedSink.closed;
        // A closed wrapper makes flush do nothing instead of failing.
        if (!closed) {
            if (closed) {
                throw new IllegalStateException("closed");
            }
            Buffer buffer = bufferedSink.buffer;
            long size = buffer.c;
            // Buffered data is written through to the underlying sink before that sink is flushed,
            // so its flush covers everything written here.
            if (size > 0L) {
                bufferedSink.sink.write(buffer, size);
            }
            bufferedSink.sink.flush();
        }
    }

    @Override
    public void close() {
        BufferedSinkWrapper bufferedSink = this.sink;
        if (!bufferedSink.closed) {
            Throwable thrown;
            // Flush pending bytes, then close the sink, keeping the first failure
            try {
                Buffer buffer = bufferedSink.buffer;
                if (buffer.c > 0L) {
                    bufferedSink.sink.write(buffer, buffer.c);
                }
                thrown = null;
            } catch (Throwable e) {
                thrown = e;
            }
            // The sink is closed even when writing the buffer failed; a close failure is kept only
            // if the write had succeeded.
            try {
                bufferedSink.sink.close();
            } catch (Throwable e) {
                if (thrown == null) {
                    thrown = e;
                }
            }
            // closed is set before the captured failure is passed to OkioUtil.sneakyRethrow, so a
            // later close call does nothing even after an error.
            bufferedSink.closed = true;
            if (thrown != null) {
                OkioUtil.sneakyRethrow(thrown);
                throw null;
            }
        }
    }

    @Override
    public String toString() {
        // Builds the text with StringUtils2.buildString from the wrapper followed by the suffix
        // .outputStream().
        return StringUtils2.buildString(new StringBuilder(), this.sink, ".outputStream()");
    }
}
