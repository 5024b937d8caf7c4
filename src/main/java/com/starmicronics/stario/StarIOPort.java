package com.starmicronics.stario;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.TcpStarPort;
import unnamed.UsbStarPort;

/**
 * A connection to a Star printer. getPort opens the port for "TCP:", "BT:" or "USB:" port names,
 * or hands back the one already open under that name; releasePort closes it.
 */
public abstract class StarIOPort {
    public static final Map<String, StarIOPort> puertosAbiertos = new HashMap<>();
    public String nombrePuerto;
    public String ajustesPuerto;

    public static StarIOPort getPort(String portName, String portSettings, int timeoutMillis) throws StarIOPortException {
        return getPort(portName, portSettings, timeoutMillis, null);
    }

    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeoutMillis, Context context) throws StarIOPortException {
        StarIOPort port = puertosAbiertos.get(portName);
        if (port != null) {
            return port;
        }
        String tipo = portName.toUpperCase(Locale.US);
        if (tipo.startsWith("TCP:")) {
            port = new TcpStarPort(portName, portSettings, timeoutMillis);
        } else if (tipo.startsWith("BT:")) {
            port = new BluetoothPort(portName, portSettings, timeoutMillis);
        } else if (tipo.startsWith("USB:")) {
            if (context == null) {
                throw new StarIOPortException("A context is needed for the USB interface.");
            }
            port = new UsbStarPort(portName, portSettings, timeoutMillis, context);
        } else {
            throw new StarIOPortException("Invalid port name.");
        }
        port.nombrePuerto = portName;
        port.ajustesPuerto = portSettings;
        puertosAbiertos.put(portName, port);
        return port;
    }

    public static synchronized void releasePort(StarIOPort port) {
        if (port != null) {
            port.closeNative();
            puertosAbiertos.values().remove(port);
        }
    }

    public String getPortName() {
        return nombrePuerto;
    }

    public String getPortSettings() {
        return ajustesPuerto;
    }

    public abstract int readPort(byte[] data, int offset, int size) throws StarIOPortException;

    public abstract void writePort(byte[] data, int offset, int size) throws StarIOPortException;

    public abstract Map<String, String> getFirmwareInformation() throws StarIOPortException;

    public abstract Map<String, Boolean> getDipSwitchInformation() throws StarIOPortException;

    public abstract StarPrinterStatus retreiveStatus() throws StarIOPortException;

    public abstract StarPrinterStatus beginCheckedBlock() throws StarIOPortException;

    public abstract StarPrinterStatus endCheckedBlock() throws StarIOPortException;

    public abstract void setEndCheckedBlockTimeoutMillis(int timeoutMillis);

    public abstract void closeNative();
}
