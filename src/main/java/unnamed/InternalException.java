/*
 * Unchecked exception that carries only a message, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class InternalException extends RuntimeException {
    public InternalException(@Nullable String message) {
        super(message);
    }
}
