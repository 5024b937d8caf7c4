/*
 * Opens a TCP socket to a printer's address and port on a background thread and then hands its
 * streams to ConnectivityService.connected. connect cancels any older thread, starts a
 * NetworkConnectThread and reports state 1. A connect that fails or times out closes the socket
 * and reports connectionFailed.
 */
package com.zebra.zq110.connectivity;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Network connections: a TCP socket to the printer's address and port.
 */
public final class NetworkService extends ConnectivityService {
	private static final String TAG = "NetworkService";

	public NetworkService(Handler handler) {
		super(handler);
	}

	private class NetworkConnectThread extends ConnectThread {
		public final String address;
		public final int port;
		public final int timeout;
		/**
		 * Created with the thread, so cancel can close it even before or during connect. Closing
		 * it aborts a blocking connect.
		 */
		public final Socket socket = new Socket();

		public NetworkConnectThread(String address, int port, int timeout) {
			this.address = address;
			this.port = port;
			this.timeout = timeout;
		}

		@Override
		public void run() {
			if (D) Log.i(TAG, "BEGIN mConnectThread");
			setName("ConnectThread");
			try {
				socket.connect(new InetSocketAddress(address, port), timeout);
				// Cleared first so that connected does not cancel this thread and close the live
				// socket.
				synchronized (NetworkService.this) {
					mConnectThread = null;
				}
				connected(socket, socket.getInputStream(), socket.getOutputStream(), address + ":" + port);
			} catch (IOException e) {
				cancel();
				connectionFailed();
			}
		}

		@Override
		public void cancel() {
			try {
				socket.close();
			} catch (IOException e) {
				Log.e(TAG, "close() of connect socket failed", e);
			}
		}
	}

	public synchronized void connect(String address, int port, int timeout) {
		if (D) Log.d(TAG, "connect to: " + address + ":" + port);
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		mConnectThread = new NetworkConnectThread(address, port, timeout);
		mConnectThread.start();
		setState(1);
	}
}
