/*
 * Copies length bytes of source, starting at offset, into a new array of exactly that length and
 * returns it.
 */
package unnamed;

public final class ArrayCopier implements ByteCopier {
    public ArrayCopier(ByteArrayCopiers owner) {
    }

    @Override
    public final byte[] copyRange(byte[] source, int offset, int length) {
        byte[] bArr = new byte[length];
        System.arraycopy(source, offset, bArr, 0, length);
        return bArr;
    }
}
