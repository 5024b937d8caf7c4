/*
 * Final class holding an empty nested CallBuilder; neither declares members.
 */
package unnamed;

public final class FutureCallAdapterFactory {
    public static final class CallBuilder {
    }
}
