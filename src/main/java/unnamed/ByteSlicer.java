/*
 * Contract for taking bytes out of an array, selected by two int arguments.
 */
package unnamed;

public interface ByteSlicer {
    byte[] slice(byte[] bArr, int i, int i2);
}
