/*
 * Pairs a check of whether a class is supported with a factory method that returns a zC for that
 * class.
 */
package unnamed;

public interface TypeAdapterLookup {
    zC createAdapter(Class<?> cls);

    boolean supportsType(Class<?> cls);
}
