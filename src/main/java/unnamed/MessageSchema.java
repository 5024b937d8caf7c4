/*
 * Marker interface with no members; LiteMessageSchema implements it unchanged.
 */
package unnamed;

public interface MessageSchema {
}
