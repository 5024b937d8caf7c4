/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package unnamed;

public class SortingHelper {
}
