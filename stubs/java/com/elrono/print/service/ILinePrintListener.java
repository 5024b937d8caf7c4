package com.elrono.print.service;

import android.os.RemoteException;

/**
 * Stand-in for the Elrono print service's status callback (not served by any registry): the service
 * reports a status value for a print handle.
 */
public interface ILinePrintListener {
    void receivedStatus(int prtHandle, int status) throws RemoteException;
}
