/*
 * Presents a window of a byte array as its own byte sequence. The superclass holds the backing
 * array, and this class keeps the start offset and length. zzj maps a zero-based index onto
 * bytes[offset + index].
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzbb;

public final class ByteArraySlice extends ByteArrayBase {
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] data, int offset, int length) {
        super(data);
        zzbb.a(offset, offset + length, data.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final int size() { return this.length; }

    @Override
    public final byte zzj(int index) {
        int size = this.size();
        // One test covers both bounds: the value is negative when index is negative or index >=
        // size. With size 4, index 4 gives (4 - 5) | 4 = -1, so it throws.
        if ((size - (index + 1) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(StringUtils2.joinInt(22, "Index < 0: ", index));
            } else {
                throw new ArrayIndexOutOfBoundsException(StringUtils2.joinInts(40, "Index > length: ", index, ", ", size));
            }
        } else {
            return this.bytes[this.offset + index];
        }
    }

}
