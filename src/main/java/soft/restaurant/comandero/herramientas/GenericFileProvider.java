/*
 * Adds nothing to FileProvider; it gives the provider its own class name to register.
 */
package soft.restaurant.comandero.herramientas;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
