/*
 * Checked exception that carries a message and a public errorCode field, which starts at 0 and can
 * be set by the code that throws it.
 */
package unnamed;

public class ErrorCodeException extends Exception {

    public static final long serialVersionUID = 2;
    public int errorCode;

    public ErrorCodeException(String message) {
        super(message);
    }
}
