/*
 * Empty MessageSchema implementation that adds no members of its own.
 */
package unnamed;

public class LiteMessageSchema implements MessageSchema {
}
