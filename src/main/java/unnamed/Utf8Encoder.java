/*
 * Base for UTF-8 handling that pairs abstract encode and scan methods with a concrete validity
 * check and a static ByteBuffer encoder. encodeUnchecked writes characters with absolute puts from
 * the buffer's current position. It moves the position only once all bytes are written. Running
 * out of room surfaces as an ArrayIndexOutOfBoundsException naming the character that failed.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class Utf8Encoder {
    public abstract int encodeBytes(int state, byte[] bytes, int index, int limit);

    public abstract int encodeString(CharSequence sequence, byte[] bytes, int offset, int length);

    public abstract void encodeToBuffer(CharSequence sequence, ByteBuffer buffer);

    public final boolean isValidUtf8(byte[] x, int index, int limit) {
        // Bytes count as valid UTF-8 when scanning from state 0 ends back at state 0.
        return this.encodeBytes(0, x, index, limit) == 0;
    }

    /**
     * Nothing checks the remaining space beforehand; a put past the limit throws, and the catch
     * below turns that into the reported failure.
     */
    public static void encodeUnchecked(CharSequence sequence, ByteBuffer buffer) {
        int length = sequence.length();
        int outIndex = buffer.position();
        int inIndex = 0;
        try {
            // Leading ASCII characters are written one byte each
            for (char c; inIndex < length && (c = sequence.charAt(inIndex)) < '\u0080'; inIndex++) {
                // In this ASCII run, input and output advance together, so the absolute index is
                // the start plus inIndex.
                buffer.put(outIndex + inIndex, (byte) c);
            }
            // An all-ASCII input finishes here, with the position advanced by exactly its length.
            if (inIndex == length) {
                ((Buffer) buffer).position(outIndex + inIndex);
                return;
            }
            // From here on, outIndex moves on its own, because later characters can take two to
            // four bytes.
            outIndex += inIndex;
            for (; inIndex < length; inIndex++, outIndex++) {
                char c = sequence.charAt(inIndex);
                if (c < '\u0080') {
                    buffer.put(outIndex, (byte) c);
                } else if (c < '\u0800') {
                    // Two-byte sequence
                    buffer.put(outIndex++, (byte) (c >>> 6 | 0xC0));
                    buffer.put(outIndex, (byte) (c & 0x3F | 0x80));
                } else if (c >= '\uD800' && '\uDFFF' >= c) {
                    // Surrogate pair encoded as a four-byte sequence
                    char low;
                    // A lone low surrogate, a high surrogate at the end, or a high surrogate
                    // followed by a non-low one all throw IndexRangeException.
                    if (inIndex + 1 == length || !Character.isSurrogatePair(c, low = sequence.charAt(++inIndex))) {
                        throw new IndexRangeException(inIndex, length);
                    }
                    // For example, the pair for U+1F600 encodes as F0 9F 98 80, and inIndex has
                    // already advanced past the low half.
                    int codePoint = Character.toCodePoint(c, low);
                    buffer.put(outIndex++, (byte) (codePoint >>> 18 | 0xF0));
                    buffer.put(outIndex++, (byte) (codePoint >>> 12 & 0x3F | 0x80));
                    buffer.put(outIndex++, (byte) (codePoint >>> 6 & 0x3F | 0x80));
                    buffer.put(outIndex, (byte) (codePoint & 0x3F | 0x80));
                } else {
                    // Three-byte sequence
                    buffer.put(outIndex++, (byte) (c >>> 12 | 0xE0));
                    buffer.put(outIndex++, (byte) (c >>> 6 & 0x3F | 0x80));
                    buffer.put(outIndex, (byte) (c & 0x3F | 0x80));
                }
            }
            ((Buffer) buffer).position(outIndex);
        } catch (IndexOutOfBoundsException e) {
            // The position is still where encoding began, since it is set only on completion.
            int bufferPosition = buffer.position();
            // For example, with start position 0, inIndex 6 and outIndex 10, this gives max(6, 11)
            // + 0 = 11.
            int failedIndex = Math.max(inIndex, outIndex - buffer.position() + 1) + bufferPosition;
            char failedChar = sequence.charAt(inIndex);
            String message = new StringBuilder(37).append("Failed writing ").append(failedChar)
                    .append(" at index ").append(failedIndex).toString();
            throw new ArrayIndexOutOfBoundsException(message);
        }
    }
}
