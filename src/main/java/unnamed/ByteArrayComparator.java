/*
 * Orders byte arrays by length first, then by their first differing byte.
 */
package unnamed;

import java.util.Comparator;

public class ByteArrayComparator implements Comparator<byte[]> {

    @Override
    public int compare(byte[] left, byte[] right) {
        if (left.length == right.length) {
            for (int i = 0; i < left.length; i++) {
                if (left[i] != right[i]) {
                    // The bytes are signed, so {1, 2} against {1, 5} returns -3, and a byte of
                    // 0xFF (-1) sorts before 0.
                    return left[i] - right[i];
                }
            }
            return 0;
        }
        // Shorter arrays come first whatever their content; {0} against {0, 0} returns -1.
        return left.length - right.length;
    }

}
