/*
 * Four field kinds: VECTOR and PACKED_VECTOR are declared repeated, SCALAR and MAP are not.
 */
package unnamed;

public enum FieldType {
    SCALAR(false),
    VECTOR(true),
    PACKED_VECTOR(true),
    MAP(false);

    FieldType(boolean repeated) {}
}
