package com.elrono.print.lp;

import com.elrono.print.PrinterException;

/**
 * Stand-in for the Elrono line-printer SDK's label printing exception (not served by any registry).
 */
public class LabelPrinterException extends PrinterException {
    public LabelPrinterException(String message, int errorCode) {
        super(message, errorCode);
    }
}
