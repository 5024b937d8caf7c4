package unnamed;

/** Holds the full-runtime schema, if its class can be loaded, and the lite schema. */
public final class MessageSchemas {
  public static final MessageSchema fullSchema = loadSchemaForFullRuntime();
  public static final MessageSchema liteSchema = new LiteMessageSchema();

  /**
   * Returns null when the class is absent or cannot be constructed, so fullSchema may be null and
   * callers must check it.
   */
  private static MessageSchema loadSchemaForFullRuntime() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
      return (MessageSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
