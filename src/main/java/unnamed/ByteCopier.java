/*
 * Contract: return length bytes of source, starting at offset, as an array.
 */
package unnamed;

public interface ByteCopier {
    byte[] copyRange(byte[] source, int offset, int length);
}
