package com.elrono.print.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Elrono print service's binder interface (not served by any registry; the service
 * app is not here): JSON-RPC requests as strings, and status listeners. Stub.asInterface only accepts
 * a service in the same process.
 */
public interface ILinePrintService extends IInterface {
    String execute(String request) throws RemoteException;

    void addLinePrintListener(ILinePrintListener listener) throws RemoteException;

    void removeLinePrintListener(ILinePrintListener listener) throws RemoteException;

    abstract class Stub extends Binder implements ILinePrintService {
        public static final String DESCRIPTOR = "com.elrono.print.service.ILinePrintService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILinePrintService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ILinePrintService ? (ILinePrintService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
