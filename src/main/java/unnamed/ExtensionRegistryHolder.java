/*
 * Looks up the protobuf ExtensionRegistry class by reflection once, at class initialization, and
 * leaves the field null when that class is not on the classpath.
 */
package unnamed;

public final class ExtensionRegistryHolder {
    public static final Class<?> extensionRegistryClass = findExtensionRegistryClass();

    private static Class<?> findExtensionRegistryClass() {
        try {
            return Class.forName("com.google.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
