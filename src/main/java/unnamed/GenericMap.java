/*
 * Abstract generic class over key and value types, declaring no members.
 */
package unnamed;

public abstract class GenericMap<K, V> {
}
