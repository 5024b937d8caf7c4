/*
 * Final class with no members, so it offers nothing to call or extend.
 */
package unnamed;

public final class ByteArrayCopiers {
}
