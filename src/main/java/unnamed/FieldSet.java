/*
 * Empty class declaring no members; it has only the default constructor.
 */
package unnamed;

public class FieldSet {
}
