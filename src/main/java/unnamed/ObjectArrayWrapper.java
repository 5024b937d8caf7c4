/*
 * Holds a final reference to an Object array whose elements stay writable.
 */
package unnamed;

public class ObjectArrayWrapper {
    public final Object[] array;

    public ObjectArrayWrapper(Object[] array) {
        this.array = array;
    }
}
