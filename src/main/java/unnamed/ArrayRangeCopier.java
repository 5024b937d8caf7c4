package unnamed;

import java.util.Arrays;

public final class ArrayRangeCopier implements ByteRangeCopier {
    public ArrayRangeCopier(ByteIterator byteIterator) {
    }

    // The third argument is a length, not an end index
    @Override
    public final byte[] copyRange(byte[] bArr, int i, int i2) {
        // With start 2 and length 3, this copies indexes 2, 3 and 4.
        return Arrays.copyOfRange(bArr, i, i2 + i);
    }
}
