/*
 * Empty class declaring no fields, methods or constructors of its own.
 */
package unnamed;

public class IteratorSource {
}
