/*
 * Empty MapSchema implementation that adds no members of its own.
 */
package unnamed;

public class LiteMapSchema implements MapSchema {
}
