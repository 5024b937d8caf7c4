/*
 * Holds the full and lite map schemas. The full one is created reflectively and is null when that
 * class cannot be loaded or instantiated.
 */
package unnamed;

public final class ProtoSchemas {
  public static final MapSchema FULL_SCHEMA = loadSchemaForFullRuntime();
  public static final MapSchema LITE_SCHEMA = new LiteMapSchema();

  private static MapSchema loadSchemaForFullRuntime() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.MapFieldSchemaFull");
      return (MapSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
