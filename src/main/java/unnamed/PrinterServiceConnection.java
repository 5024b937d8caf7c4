/*
 * ServiceConnection whose connect callback publishes the bound binder as an ILinePrintService in a
 * shared static field.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elrono.print.service.ILinePrintService;

/**
 * Keeps the bound print service in AndroidPrinter.linePrintService and wakes bindPrintService,
 * which waits on AndroidPrinter.lock.
 */
public class PrinterServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Assigning and notifying under the same monitor lets a thread waiting on
        // AndroidPrinter.lock see the interface when it wakes.
        synchronized (AndroidPrinter.lock) {
            AndroidPrinter.linePrintService = ILinePrintService.Stub.asInterface(service);
            AndroidPrinter.lock.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // This is cleared without the lock and without notifying.
        AndroidPrinter.linePrintService = null;
    }
}
