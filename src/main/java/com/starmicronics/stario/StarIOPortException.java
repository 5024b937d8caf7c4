package com.starmicronics.stario;

/**
 * A Star printer port could not be opened, written, read or closed.
 */
public class StarIOPortException extends Exception {
    public StarIOPortException(String message) {
        super(message);
    }
}
