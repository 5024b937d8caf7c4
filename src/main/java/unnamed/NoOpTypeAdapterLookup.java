/*
 * a always returns false and b always throws IllegalStateException, so b should only follow a
 * positive answer from a.
 */
package unnamed;

public final class NoOpTypeAdapterLookup implements Cz {
    @Override
    public final boolean a(Class<?> cls) {
        return false;
    }

    @Override
    public final Dz b(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }
}
