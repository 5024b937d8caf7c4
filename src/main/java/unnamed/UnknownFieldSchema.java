/*
 * Abstract operations, generic in T and builder type B, that subclasses implement for unknown
 * fields: create a builder, add a long field, read fields from a message, and turn a builder into
 * T.
 */
package unnamed;

public abstract class UnknownFieldSchema<T, B> {
    public abstract void addLongField(B fields, int fieldNumber, long value);

    public abstract B newBuilder();

    public abstract void getFieldsFrom(Object message);

    public abstract T toImmutable(Object builder);
}
