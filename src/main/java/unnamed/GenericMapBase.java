/*
 * Adds no members; it only declares an abstract GenericMap with the same K and V.
 */
package unnamed;

public abstract class GenericMapBase<K, V> extends GenericMap<K, V> {}
