package unnamed;

import java.util.Iterator;

import org.apache.commons.lang3.mutable.MutableObject;

/**
 * Walks from the held class up through its superclasses; next() moves the holder to the superclass.
 */
public final class ClassHierarchyIterator implements Iterator<Class<?>> {
    public final MutableObject<Class<?>> next;

    public ClassHierarchyIterator(ClassHierarchyIterable iterable, MutableObject<Class<?>> next) {
        this.next = next;
    }

    @Override
    public boolean hasNext() {
        return this.next.getValue() != null;
    }

    @Override
    public Class<?> next() {
        Class<?> result = this.next.getValue();
        this.next.setValue(result.getSuperclass());
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
