/*
 * Iterable over Class objects starting at the given type. Each iterator() call seeds a new
 * ClassHierarchyIterator with its own MutableObject, so separate iterations never share position.
 */
package unnamed;

import java.util.Iterator;

import org.apache.commons.lang3.mutable.MutableObject;

public final class ClassHierarchyIterable implements Iterable<Class<?>> {
    public final Class<?> type;

    public ClassHierarchyIterable(Class<?> type) {
        this.type = type;
    }

    public Iterator<Class<?>> iterator() {
        return new ClassHierarchyIterator(this, new MutableObject(this.type));
    }
}
