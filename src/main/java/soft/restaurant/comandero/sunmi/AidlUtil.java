/*
 * Drives the SUNMI printer through raw Binder transactions, without generated AIDL stubs.
 * connectPrinterService binds the shared instance, and onServiceConnected keeps the binder in
 * servicio. Each print method gets a Parcel from nuevaLlamada, writes its arguments and a trailing
 * null callback binder, then hands it to llama. llama transacts with the method's code and
 * recycles the Parcel. Call initPrinter after binding, before printing.
 */
package soft.restaurant.comandero.sunmi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import timber.log.Timber;

/**
 * Uses the built-in printer service of the SUNMI devices (woyou.aidlservice.jiuiv5). The calls
 * go to the bound service in the order of its IWoyouService interface; while it is not bound they
 * do nothing.
 */
public class AidlUtil implements ServiceConnection {
    public static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    public static final String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";
    public static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";
    //Codigos de transaccion de IWoyouService.
    public static final int PRINTER_INIT = IBinder.FIRST_CALL_TRANSACTION + 3;
    public static final int LINE_WRAP = IBinder.FIRST_CALL_TRANSACTION + 9;
    public static final int SEND_RAW_DATA = IBinder.FIRST_CALL_TRANSACTION + 10;
    public static final int PRINT_TEXT_WITH_FONT = IBinder.FIRST_CALL_TRANSACTION + 15;
    public static final int PRINT_BITMAP = IBinder.FIRST_CALL_TRANSACTION + 17;

    /**
     * Single shared connection; servicio is filled and cleared only by the binding callbacks and
     * disconnectPrinterService.
     */
    public static final AidlUtil instance = new AidlUtil();
    public IBinder servicio;
    /**
     * Set only when bindService returned true, so unbindService is never called for a connection
     * that was not registered.
     */
    private boolean enlazado;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        servicio = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        servicio = null;
    }

    public boolean isConnect() {
        return servicio != null;
    }

    public void connectPrinterService(Context context) {
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        // Binding on the application context keeps the connection from depending on the caller's
        // activity; bindService returns false when no such service is installed.
        enlazado = context.getApplicationContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public void disconnectPrinterService(Context context) {
        if (enlazado) {
            context.getApplicationContext().unbindService(this);
            enlazado = false;
        }
        // Cleared here as well, since unbinding does not call onServiceDisconnected.
        servicio = null;
    }

    public void initPrinter() {
        Parcel datos = nuevaLlamada();
        datos.writeStrongBinder(null);
        llama(PRINTER_INIT, datos);
    }

    //Imprime el texto con el tamaño dado; negritas y subrayado con sus comandos ESC E y ESC -.
    public void printText(String content, float size, boolean isBold, boolean isUnderLine) {
        // ESC E n and ESC - n are sent as 0 or 1 each time, so bold or underline from the previous
        // text does not carry over.
        enviaComando(new byte[]{27, 69, (byte) (isBold ? 1 : 0)});
        enviaComando(new byte[]{27, 45, (byte) (isUnderLine ? 1 : 0)});
        Parcel datos = nuevaLlamada();
        datos.writeString(content);
        // An empty typeface name comes before the size.
        datos.writeString("");
        datos.writeFloat(size);
        datos.writeStrongBinder(null);
        llama(PRINT_TEXT_WITH_FONT, datos);
    }

    public void printBitmap(Bitmap bitmap) {
        Parcel datos = nuevaLlamada();
        // A 1 before the flattened Bitmap marks the parcelable argument as present.
        datos.writeInt(1);
        bitmap.writeToParcel(datos, 0);
        datos.writeStrongBinder(null);
        llama(PRINT_BITMAP, datos);
    }

    public void print3Line() {
        Parcel datos = nuevaLlamada();
        // Feeds three lines.
        datos.writeInt(3);
        datos.writeStrongBinder(null);
        llama(LINE_WRAP, datos);
    }

    public void enviaComando(byte[] comando) {
        Parcel datos = nuevaLlamada();
        datos.writeByteArray(comando);
        datos.writeStrongBinder(null);
        llama(SEND_RAW_DATA, datos);
    }

    public Parcel nuevaLlamada() {
        Parcel datos = Parcel.obtain();
        // The interface token must come first; the service checks it against DESCRIPTOR before
        // reading the arguments.
        datos.writeInterfaceToken(DESCRIPTOR);
        return datos;
    }

    public void llama(int codigo, Parcel datos) {
        Parcel respuesta = Parcel.obtain();
        try {
            if (servicio != null) {
                servicio.transact(codigo, datos, respuesta, 0);
                // Rethrows an exception written by the service, which the catch below logs.
                respuesta.readException();
            }
        } catch (RemoteException | RuntimeException e) {
            Timber.e(e);
        } finally {
            // Both parcels are recycled, so a Parcel passed to llama must not be used again.
            respuesta.recycle();
            datos.recycle();
        }
    }
}
