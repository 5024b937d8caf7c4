/*
 * Iterable over a FieldSet. Each call to iterator() builds a fresh ChildIterator over that same
 * set.
 */
package unnamed;

import java.util.Iterator;

public final class LazyIterable extends AbstractIterableBase {
    public final FieldSet source;

    public LazyIterable(FieldSet fieldSet, FieldDescriptor marker) {
        super(fieldSet, null);
        this.source = fieldSet;
    }

    @Override
    public final Iterator iterator() {
        return new ChildIterator(this.source, null);
    }
}
