/*
 * Static byte helpers with no shared state: a bounds check of an offset and count against a size,
 * byte-order reversal for short, int and long, a byte-range comparison, and a way to throw any
 * Throwable without declaring it.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ByteUtil {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount gives a negative result if either is negative, so one sign
        // test covers both. Comparing size - offset with byteCount avoids overflow from offset +
        // byteCount. Example: size=10, offset=4, byteCount=7 throws, because 10-4=6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s",
                    size, offset, byteCount));
        }
    }

    /**
     * Returns a byte-swapped {@code short} value.
     */
    public static short reverseBytesShort(short s) {
        // Masking to 0xffff first keeps sign bits out of the shift, so 0x1234 becomes 0x3412.
        int i = s & 0xffff;
        int reversed = (i & 0xff00) >>> 8
                | (i & 0x00ff) << 8;
        return (short) reversed;
    }

    /**
     * Returns a byte-swapped {@code int} value.
     */
    public static int reverseBytesInt(int i) {
        // The unsigned >>> keeps the top byte from pulling in sign bits, so 0x11223344 becomes
        // 0x44332211.
        return (i & 0xff000000) >>> 24
                | (i & 0x00ff0000) >>> 8
                | (i & 0x0000ff00) << 8
                | (i & 0x000000ff) << 24;
    }

    /**
     * Returns a byte-swapped {@code long} value.
     */
    public static long reverseBytesLong(long v) {
        return (v & 0xff00000000000000L) >>> 56
                | (v & 0x00ff000000000000L) >>> 40
                | (v & 0x0000ff0000000000L) >>> 24
                | (v & 0x000000ff00000000L) >>> 8
                | (v & 0x00000000ff000000L) << 8
                | (v & 0x0000000000ff0000L) << 24
                | (v & 0x000000000000ff00L) << 40
                | (v & 0x00000000000000ffL) << 56;
    }

    /**
     * Test whether {@code match} is equal to the {@code size} bytes of
     * {@code source} at {@code offset}.
     */
    public static boolean rangeEquals(byte[] source, int offset, byte[] match, int matchOffset, int size) {
        // Nothing checks bounds, so an index past either array throws
        // ArrayIndexOutOfBoundsException. A size of 0 returns true.
        for (int i = 0; i < size; i++) {
            if (source[offset + i] != match[matchOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Erasure makes the cast to T unchecked, so thr is thrown unchanged. Because sneakyRethrow
     * binds T to RuntimeException, checked exceptions escape without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thr) throws T {
        throw (T)thr;
    }

    public static void sneakyRethrow(Throwable thr) {
        ByteUtil.<RuntimeException>rethrow(thr);
    }
}
