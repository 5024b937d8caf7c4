package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * FieldSet holds no children, so the iteration is empty.
 */
public class ChildIterator implements Iterator {
    public final FieldSet source;

    public ChildIterator(FieldSet source, Object marker) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
