/*
 * Abstract Iterable whose constructor ignores both of its arguments.
 */
package unnamed;

public abstract class AbstractIterableBase implements Iterable {
    public AbstractIterableBase(FieldSet fieldSet, Object marker) {
    }
}
