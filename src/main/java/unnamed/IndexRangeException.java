/*
 * IllegalArgumentException whose message gives an unpaired surrogate's index and the text length.
 */
package unnamed;

public class IndexRangeException extends IllegalArgumentException {
    public IndexRangeException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
