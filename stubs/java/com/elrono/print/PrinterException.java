package com.elrono.print;

/**
 * Stand-in for the Elrono line-printer SDK's exception (com.elrono.print, not served by any registry):
 * a message and an error code (IPrinterProxy.ERROR_*).
 */
public class PrinterException extends Exception {
    private final int errorCode;

    public PrinterException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
