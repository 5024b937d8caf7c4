/*
 * Defines a file-private predicate that returns true for every Throwable.
 */
package unnamed

private val AlwaysTruePredicate: (Throwable) -> Boolean = { true }
