package unnamed;

import com.elrono.print.service.ILinePrintListener;

/**
 * Passes the service's status reports for this printer's handle to its progress listeners.
 */
public class LinePrintListener implements ILinePrintListener {
    public final AndroidPrinter printer;

    public LinePrintListener(AndroidPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void receivedStatus(int prtHandle, int status) {
        if (prtHandle == AndroidPrinter.getHandle(this.printer)) {
            AndroidPrinter.dispatchStatus(this.printer, status);
        }
    }
}
