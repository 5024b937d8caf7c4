/*
 * Manages a USB printer link for a handler-driven UI and extends ConnectivityService. connect()
 * stops any running threads and starts a UsbConnectThread, which picks a printer interface (class
 * printer, subclass 1, protocol 2), opens the device, optionally checks its serial number and
 * claims the interface. When that succeeds, it calls connected(), which starts a
 * UsbConnectedThread. That thread turns bulk IN reads into handler messages and sends writes to
 * the bulk OUT endpoint in chunks. The mConnectThread and mConnectedThread fields are shared and
 * changed while holding the UsbService instance lock, and state moves to 1 on connect and to 2
 * once connected.
 */
package com.zebra.zq110.connectivity;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zebra.zq110.utility.Utility;

/**
 * This class does all the work for USB
 * Connections.
 */
public final class UsbService extends ConnectivityService {
    private static final String TAG = "UsbService";

    /**
     * Constructor. Prepares a new USB session.
     *
     * @param handler A Handler to send messages back to the UI Activity
     */
    public UsbService(Handler handler) {
        super(handler);
    }

    /**
     * This thread runs while attempting to make an outgoing connection
     * with a device. It runs straight through; the connection either
     * succeeds or fails.
     */
    private class UsbConnectThread extends ConnectThread {
        /**
         * Holds the session that is currently claimed; setUsbInterface sets all three together on
         * success and clears them on teardown, and run() reads them afterwards to decide success.
         */
        public UsbDevice device = null;
        public UsbDeviceConnection connection = null;
        public UsbInterface usbInterface = null;
        public UsbManager manager = null;
        /**
         * When serial is null, any matching device is accepted; otherwise the opened connection's
         * serial must equal it exactly.
         */
        public String serial = null;

        public UsbConnectThread(UsbManager manager, UsbDevice device, String serial) {
            this.manager = manager;
            this.device = device;
            this.serial = serial;
        }

        @Override
        public void cancel() {
            // With null arguments, setUsbInterface only releases the claimed interface, closes the
            // connection and returns false, so cancelling reuses the normal teardown path.
            setUsbInterface(null, null);
        }

        @Override
        public void run() {
            if (D) Log.i(TAG, "BEGIN mConnectThread");
            setName("ConnectThread");

            // With no device given, every attached device is tried in map order, and the loop
            // stops at the first one that opens, matches the serial and is claimed.
            if (device == null) {
                int i = 0;
                // This loop variable shadows the device field; the field changes only inside
                // setUsbInterface when a claim succeeds.
                for (UsbDevice device : manager.getDeviceList().values()) {
                    if (D) {
                        Log.d(TAG, "[" + i++ + "] UsbDevice: " + device.toString());
                    }

                    // Look for Printers
                    UsbInterface usbInterface = findUsbInterface(device);
                    // A device with no printer interface passes null here, which closes nothing
                    // new and returns false, so the scan moves on to the next device.
                    if (setUsbInterface(device, usbInterface)) {
                        break;
                    }
                }
            } else {
                // A given device gets exactly one attempt; its outcome is read from the fields
                // below rather than from the return value.
                UsbInterface usbInterface = findUsbInterface(device);
                setUsbInterface(device, usbInterface);
            }

            // If a connection was made, start the connected thread
            if ((device != null) && (connection != null) && (usbInterface != null)) {
                // Reset the ConnectThread because we're done
                synchronized (UsbService.this) {
                    // Cleared under the service lock before connected() runs; otherwise
                    // connected() would cancel this thread, and its cancel() would close the
                    // connection that was just claimed.
                    mConnectThread = null;
                }

                // Start the connected thread
                connected(device, connection, usbInterface);
            } else {
                // setUsbInterface may already have called connectionFailed for a device that would
                // not open or claim, so one attempt can report failure more than once.
                connectionFailed();
            }
        }

        /**
         * Returns the first interface whose class, subclass and protocol all match, scanning in
         * index order; for example, with interfaces [HID, printer 7/1/2], index 1 is returned, and
         * with none matching, null is returned.
         */
        public final UsbInterface findUsbInterface(UsbDevice device) {
            if (D) {
                Log.d(TAG, "findUsbInterface " + device);
            }

            int interfaceCount = device.getInterfaceCount();

            // Interface Compatibility
            for (int i = 0; i < interfaceCount; i++) {
                UsbInterface tempUsbInterface = device.getInterface(i);
                if (D) {
                    Log.d(TAG, "[" + i + "] UsbInterface: " + tempUsbInterface.toString());
                }

                // All three values must match, so a printer-class interface with any other
                // subclass or protocol is skipped.
                if ((tempUsbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) &&
                        (tempUsbInterface.getInterfaceSubclass() == 1) &&
                        (tempUsbInterface.getInterfaceProtocol() == 2)) {
                    return tempUsbInterface;
                }
            }
            return null;
        }

        /* Returns whether connection was established */
        @SuppressWarnings("squid:S3776") // ignore Cognitive Complexity of methods should not be too high.
        public final synchronized boolean setUsbInterface(UsbDevice device, UsbInterface usbInterface) {
            // The method is synchronized on the connect thread object, not on the service, so
            // cancel() from another thread waits for an open or claim already in progress.
            if (D) {
                Log.d(TAG, "setUsbInterface( " + device + ", " + usbInterface + ")");
            }

            // Close the current connection
            if (connection != null) {
                // Release/Close Interface
                if (this.usbInterface != null) {
                    // The interface is released before the connection is closed, and the field is
                    // cleared so a second teardown does nothing.
                    connection.releaseInterface(this.usbInterface);
                    this.usbInterface = null;
                }

                connection.close();
                this.device = null;
                connection = null;
            }

            // Teardown always happens first, so a null argument leaves nothing open and reports
            // that no connection was made.
            if ((device == null) || (usbInterface == null)) {
                return false;
            }

            // Opening device
            UsbDeviceConnection connection = manager.openDevice(device);
            // A null connection means the open failed; a non-null serial that differs from
            // getSerial() rejects an otherwise usable device.
            if ((connection != null) && ((serial == null) || connection.getSerial().equals(serial))) {
                if (D) {
                    Log.d(TAG, "open succeeded");
                }

                // Claim Interface
                if (connection.claimInterface(usbInterface, true)) {
                    // The fields are set only after claimInterface with force set to true
                    // succeeds, and that flag lets Android detach a kernel driver bound to the
                    // interface.
                    this.device = device;

                    if (D) {
                        Log.d(TAG, "/********** UsbDevice **********/\nDeviceClass: " + this.device.getDeviceClass()
                                + "\nDeviceID: " + this.device.getDeviceId() + "\nDeviceName: " + this.device.getDeviceName()
                                + "\nDeviceProtocol: " + this.device.getDeviceProtocol() + "\nDeviceSubclass: "
                                + this.device.getDeviceSubclass() + "\nInterfaceCount: " + this.device.getInterfaceCount()
                                + "\nProduceId: " + this.device.getProductId() + "\nVendorId: " + this.device.getVendorId()
                                + "\n/******************************/\n");
                    }

                    this.connection = connection;

                    if (D) {
                        Log.d(TAG, "/********** UsbDeviceConnection **********/\nFileDescriptor: "
                                + this.connection.getFileDescriptor() + "\nSerial: " + this.connection.getSerial()
                                + "\n/******************************/\n");
                    }

                    this.usbInterface = usbInterface;

                    if (D) {
                        Log.d(TAG, "/********** UsbInterface **********/\nEndpointCount: " + this.usbInterface.getEndpointCount()
                                + "\nId: " + this.usbInterface.getId() + "\nInterfaceClass: " + this.usbInterface.getInterfaceClass()
                                + "\nInterfaceProtocol: " + this.usbInterface.getInterfaceProtocol() + "\nInterfaceSubClass: "
                                + this.usbInterface.getInterfaceSubclass() + "\n/******************************/\n");
                    }

                    if (D) {
                        Log.d(TAG, "call start");
                    }

                    // The fields now hold the claim, and run() checks those fields, not this
                    // return value, for a given device.
                    return true;
                }

                if (D) {
                    Log.d(TAG, "claim interface failed");
                }

                // The claim failed, so the opened connection is closed here; the fields stay null
                // from the teardown above.
                connectionFailed();
                connection.close();
            } else {
                if (D) {
                    Log.d(TAG, "open failed");
                }
                // Release a device that was opened but has another serial
                if (connection != null) {
                    // The device opened but its serial did not match, so it is closed rather than
                    // left open while the scan continues.
                    connection.close();
                }
                connectionFailed();
            }

            return false;
        }
    }

    /**
     * This thread runs during a connection with a remote device.
     * It handles all incoming and outgoing transmissions.
     */
    private class UsbConnectedThread extends ConnectedThread {
        /**
         * Read once from the connection and used only in log output.
         */
        public String serial;
        public UsbDeviceConnection connection = null;
        public UsbInterface usbInterface = null;

        public final UsbEndpoint outEndpoint;
        public final UsbEndpoint inEndpoint;

        @SuppressWarnings("squid:S3776") // ignore Cognitive Complexity of methods should not be too high.
        public UsbConnectedThread(UsbDevice device, UsbDeviceConnection connection, UsbInterface usbInterface) {
            if (D) {
                Log.d(TAG, "create ConnectedThread");
            }

            this.connection = connection;
            this.usbInterface = usbInterface;
            serial = connection.getSerial();

            // Add endpoints for communication
            UsbEndpoint usbEndpointOut = null;
            UsbEndpoint usbEndpointIn = null;
            // Only bulk endpoints count, and any direction other than OUT is treated as IN; if
            // several exist, the last of each direction wins.
            for (int index = 0; index < this.usbInterface.getEndpointCount(); index++) {
                UsbEndpoint usbEndpoint = this.usbInterface.getEndpoint(index);
                if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        usbEndpointOut = usbEndpoint;
                    } else {
                        usbEndpointIn = usbEndpoint;
                    }
                }
            }

            if ((usbEndpointOut == null) || (usbEndpointIn == null)) {
                // Thrown from inside connected() before mConnectedThread is assigned, so the
                // exception propagates into UsbConnectThread.run and no state 2 or device_name
                // message follows.
                throw new IllegalArgumentException("not all endpoints found");
            }

            this.outEndpoint = usbEndpointOut;
            this.inEndpoint = usbEndpointIn;

            if (D) {
                Log.d(TAG, "device online: " + serial + "\n/********** UsbEndpoint (USB_DIR_OUT) **********/\nAddress: "
                        + outEndpoint.getAddress() + "\nAttributes: " + outEndpoint.getAttributes() + "\nDirection: "
                        + outEndpoint.getDirection() + "\nEndpointNumber: " + outEndpoint.getEndpointNumber()
                        + "\nInterval: " + outEndpoint.getInterval() + "\nMaxPacketSize: " + outEndpoint.getMaxPacketSize()
                        + "\nType: " + outEndpoint.getType()
                        + "\n/******************************/\n\n/********** UsbEndpoint (USB_DIR_IN) **********/\nAddress: "
                        + inEndpoint.getAddress() + "\nAttributes: " + inEndpoint.getAttributes() + "\nDirection: "
                        + inEndpoint.getDirection() + "\nEndpointNumber: " + inEndpoint.getEndpointNumber()
                        + "\nInterval: " + inEndpoint.getInterval() + "\nMaxPacketSize: " + inEndpoint.getMaxPacketSize()
                        + "\nType: " + inEndpoint.getType() + "\n/******************************/\n");
            }
        }

        @Override
        @SuppressWarnings("squid:S3776") // ignore Cognitive Complexity of methods should not be too high.
        public void run() {
            if (D) {
                Log.i(TAG, "BEGIN mConnectedThread");
            }
            // Holds the count that bulkTransfer returns on the IN endpoint, which here is the
            // number of bytes read.
            int bytesWritten = 0;
            // The 1024-byte buffer is reused for every read, so only its first n bytes are passed
            // on each time.
            byte[] buffer = new byte[1024];

            // Keep reading from the IN endpoint while connected
            while (true) {
                try {
                    // A timeout of 0 blocks until data arrives or the transfer fails.
                    bytesWritten = connection.bulkTransfer(inEndpoint, buffer, buffer.length, 0);

                    // A negative result ends the loop; connectionLost fires only if this thread is
                    // still the current one, so a thread that was replaced does not report loss
                    // for its successor.
                    if (bytesWritten < 0) {
                        if (D) {
                            Log.d(TAG, "[" + bytesWritten + "] bulkTransfer(" + inEndpoint + ", "
                                    + Utility.toHexString(buffer, 0, buffer.length) + ", " + buffer.length + ", 0)");
                        }
                        synchronized (UsbService.this) {
                            if (mConnectedThread == this) connectionLost();
                        }
                        break;
                    } else if (bytesWritten > 0) {
                        // Send the obtained bytes to the UI Activity
                        if (D) {
                            byte[] received = Utility.copyOfRange(buffer, 0, bytesWritten);
                            Log.d(TAG, "[" + bytesWritten + "] bulkTransfer(" + inEndpoint + ", "
                                    + Utility.toHexString(received, 0, received.length) + ", " + buffer.length + ", 0)");
                        }

                        // A zero-length read sends nothing; a positive one sends message 2 with
                        // the byte count in arg1 and the received bytes in obj.
                        mHandler.obtainMessage(2, bytesWritten, -1,
                                Utility.copyOfRange(buffer, 0, bytesWritten)).sendToTarget();
                    }
                } catch (NullPointerException e) {
                    // cancel() sets connection to null, so the next bulkTransfer call here throws
                    // NullPointerException, and the thread treats that as a disconnect.
                    e.printStackTrace();
                    Log.e(TAG, "disconnected");
                    synchronized (UsbService.this) {
                        if (mConnectedThread == this) connectionLost();
                    }
                    break;
                }
            }
        }

        /**
         * Write to the connected OUT endpoint.
         *
         * @param buffer bytes to write
         */
        @Override
        public void write(byte[] buffer) {
            // Each bulk transfer carries at most this many bytes; for example, 40000 bytes go out
            // as 16384, 16384 and 7232.
            final int MAX_BYTES_FOR_SEND = 16384;

            int total = 0;
            int dataLength = buffer.length;
            while (total < dataLength) {
                // This is the smaller of the remaining bytes and the limit; with 7232 left,
                // chunkLength is 7232.
                int chunkLength = ((dataLength - total) > MAX_BYTES_FOR_SEND) ? MAX_BYTES_FOR_SEND : (dataLength - total);
                int transferred = 0;
                byte[] packet = Utility.copyOfRange(buffer, total, total + chunkLength);

                // Write the packet to another device
                int bytesWritten = -1;
                // A timeout of 0 waits without limit for the OUT transfer to finish.
                transferred = connection.bulkTransfer(outEndpoint, packet, chunkLength, 0);
                if (D) {
                    Log.d(TAG, "[" + transferred + "] bulkTransfer(" + outEndpoint + ", "
                            + Utility.toHexString(packet, 0, packet.length) + ", " + chunkLength + ", 0)");
                }

                bytesWritten = transferred;

                // Check transmission success
                if (bytesWritten < 0) {
                    if (D) {
                        Log.d(TAG, "Exception during write");
                    }
                    // Breaking here skips the remaining chunks but still reaches the message
                    // below, which carries the whole buffer.
                    connectionLost();
                    break;
                }

                // total advances by what was actually sent, so after a short transfer the next
                // chunk starts at the first unsent byte.
                total += transferred;
            }

            // Send the written bytes back to the UI Activity
            mHandler.obtainMessage(3, -1, -1, buffer).sendToTarget();
        }

        @Override
        public void cancel() {
            if (D) {
                Log.d(TAG, "UsbService.ConnectThread.cancel()");
            }
            // Release comes before close and both fields are nulled, so a repeated cancel() does
            // nothing and run() falls into its NullPointerException path.
            if (connection != null) {
                // Release/Close Interface
                if (usbInterface != null) {
                    connection.releaseInterface(usbInterface);
                    usbInterface = null;
                }

                connection.close();
                connection = null;
            }
        }
    }

    /**
     * Start the ConnectThread to initiate a connection to a USB device.
     */
    public synchronized void connect(UsbManager manager, UsbDevice device, String serial) {
        if (D) {
            Log.d(TAG, "connect");
        }

        // Stop threads
        if (mConnectThread != null) {
            // Cancelling the previous connect thread closes any device it had claimed, so at most
            // one attempt holds a device at a time.
            mConnectThread.cancel();
            mConnectThread = null;
        }

        if (mConnectedThread != null) {
            // An active link is torn down before the new attempt starts; connect and connected
            // share this lock, so the two fields change together.
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        // Start the thread to connect with the given device
        mConnectThread = new UsbConnectThread(manager, device, serial);
        mConnectThread.start();
        // State 1 is set after start(), while still holding the lock, so a fast failure in the new
        // thread cannot take the lock until this method returns.
        setState(1);
    }

    /**
     * Start the ConnectedThread to begin managing a USB connection
     *
     * @param device The UsbDevice that has been connected
     */
    public synchronized void connected(UsbDevice device, UsbDeviceConnection connection, UsbInterface usbInterface) {
        if (D) {
            Log.d(TAG, "connected");
        }

        // Stop threads
        if (mConnectThread != null) {
            // This is normally null because run() cleared it; if connect() was called again in
            // between, the newer attempt is cancelled here.
            mConnectThread.cancel();
            mConnectThread = null;
        }

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        // Start the thread to manage the connection and perform transmissions
        mConnectedThread = new UsbConnectedThread(device, connection, usbInterface);
        // The constructor has already found both endpoints, so the thread starts only with a
        // usable IN and OUT pair.
        mConnectedThread.start();

        // Send the name of the connected device back to the UI Activity
        Message msg = mHandler.obtainMessage(4);
        Bundle bundle = new Bundle();
        // The value is UsbDevice.getDeviceName(), the platform's device path, under the key
        // device_name in message 4.
        bundle.putString("device_name", device.getDeviceName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);

        // State 2 is set last, after the thread has started and the name message has been sent.
        setState(2);
    }
}
