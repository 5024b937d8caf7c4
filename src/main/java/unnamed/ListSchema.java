/*
 * Abstract operations on a list held at a raw offset inside a message object.
 */
package unnamed;

public abstract class ListSchema {
    public ListSchema(Object factory) {
    }

    public abstract void makeImmutableListAt(Object message, long offset);

    public abstract <E> void mergeListsAt(Object target, Object source, long offset);
}
