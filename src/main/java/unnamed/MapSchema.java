/*
 * Marker interface with no members; LiteMapSchema implements it unchanged.
 */
package unnamed;

public interface MapSchema {
}
