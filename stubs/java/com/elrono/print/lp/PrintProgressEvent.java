package com.elrono.print.lp;

import com.elrono.print.Printer;

/**
 * Stand-in for the Elrono line-printer SDK's progress event (not served by any registry): the printer
 * and the status value the print service reported.
 */
public class PrintProgressEvent {
    private final Printer printer;
    private final int status;

    public PrintProgressEvent(Printer printer, int status) {
        this.printer = printer;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
