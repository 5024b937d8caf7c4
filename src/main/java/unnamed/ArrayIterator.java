/*
 * Walks the array held by an ObjectArrayWrapper from the first element to the last, handing out
 * one element per next() call; removal is refused because an array cannot shrink.
 */
package unnamed;

import java.util.Iterator;

public class ArrayIterator implements Iterator {

    public final ObjectArrayWrapper source;

    /**
     * Position of the element the next call to next() returns; it starts at 0 and goes up by one
     * on each call.
     */
    public int index;

    public ArrayIterator(ObjectArrayWrapper source) {
        this.source = source;
        this.index = 0;
    }

    @Override
    public boolean hasNext() {
        // Reads the array length on each call, so when index equals the length, hasNext() returns
        // false.
        return this.index < this.source.array.length;
    }

    @Override
    public Object next() {
        Object[] objectArray = this.source.array;
        int idx = this.index;
        Object defaultInstance = objectArray[idx];
        this.index = idx + 1;
        return defaultInstance;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Cannot remove an element from an array.");
    }
}
