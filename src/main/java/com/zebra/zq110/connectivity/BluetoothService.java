/*
 * Opens an RFCOMM socket to a paired printer on a background thread and then hands the socket's
 * streams to the connected-thread logic that ConnectivityService shares. connect tears down any
 * pending or running thread, starts a new BluetoothConnectThread and reports state 1. On success
 * the thread calls connected, which reports state 2. On failure it closes the socket and reports
 * connectionFailed, which sets state 0.
 */
package com.zebra.zq110.connectivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

/**
 * Bluetooth connections: an RFCOMM serial port (SPP) socket to the printer.
 */
public final class BluetoothService extends ConnectivityService {
	private static final String TAG = "BluetoothService";
	/**
	 * The standard Serial Port Profile service UUID, used to reach the printer's serial channel.
	 */
	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public BluetoothService(Handler handler) {
		super(handler);
	}

	private class BluetoothConnectThread extends ConnectThread {
		public final BluetoothDevice device;
		public BluetoothSocket socket;

		public BluetoothConnectThread(BluetoothDevice device) {
			this.device = device;
		}

		@Override
		public void run() {
			if (D) Log.i(TAG, "BEGIN mConnectThread");
			setName("ConnectThread");
			// An ongoing discovery scan slows the RFCOMM connect, so it is stopped first.
			BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
			try {
				socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
				socket.connect();
				// Clears mConnectThread under the service lock before calling connected. Otherwise
				// connected would call cancel on this thread and close the socket it just opened.
				synchronized (BluetoothService.this) {
					mConnectThread = null;
				}
				connected(socket, socket.getInputStream(), socket.getOutputStream(), device.getName());
			} catch (IOException e) {
				// socket is still null if createRfcommSocketToServiceRecord threw, which cancel
				// allows for.
				cancel();
				connectionFailed();
			}
		}

		@Override
		public void cancel() {
			try {
				if (socket != null) socket.close();
			} catch (IOException e) {
				Log.e(TAG, "close() of connect socket failed", e);
			}
		}
	}

	public synchronized void connect(BluetoothDevice device) {
		if (D) Log.d(TAG, "connect to: " + device);
		// Only one attempt or connection may live at a time, so both older threads are closed
		// before the new one starts.
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		mConnectThread = new BluetoothConnectThread(device);
		mConnectThread.start();
		// Reported after start. A failure that comes quickly can therefore post state 0 before
		// this state 1.
		setState(1);
	}
}
