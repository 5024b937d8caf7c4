package unnamed;

/**
 * Owner that ErrorListTypeToken is built with; the tree names nothing else of it.
 */
public class ErrorContentHandler {
}
