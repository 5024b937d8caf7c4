/*
 * Keeps a whole byte array but gives the superclass a copy of only its first 25 bytes.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayPrefix extends dt {
    public final byte[] data;

    public ByteArrayPrefix(byte[] data) {

        super(Arrays.copyOfRange(data, 0, 25));
        this.data = data;
    }

    @Override
    public final byte[] getBytes() {
        return this.data;
    }
}
