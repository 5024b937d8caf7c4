package com.zebra.zq110.connectivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zebra.zq110.ZQ110;
import com.zebra.zq110.utility.Utility;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One printer connection (Bluetooth, network or USB) and its threads. State changes, bytes read
 * and written and connection errors go to the PrinterHandler as messages: 1 state (arg1 0 none, 1
 * connecting, 2 connected), 2 read, 3 write, 4 device name, 5 toast.
 */
public abstract class ConnectivityService {
	private static final String TAG = "ConnectivityService";
	public static final boolean D = ZQ110.D;

	public final Handler mHandler;
	public int mState;
	public ConnectThread mConnectThread;
	public ConnectedThread mConnectedThread;

	public ConnectivityService(Handler handler) {
		mHandler = handler;
		mState = 0;
	}

	public synchronized void setState(int state) {
		if (D) Log.d(TAG, "setState() " + mState + " -> " + state);
		mState = state;
		mHandler.obtainMessage(1, state, -1).sendToTarget();
	}

	public synchronized int getState() {
		return mState;
	}

	// Stops both threads
	public synchronized void stop() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		setState(0);
	}

	// Writes to the connected thread; nothing is written while not connected
	public void write(byte[] out) {
		ConnectedThread thread;
		synchronized (this) {
			if (mState != 2) return;
			thread = mConnectedThread;
		}
		thread.write(out);
	}

	public void connectionFailed() {
		setState(0);
		sendToast("Unable to connect device");
	}

	public void connectionLost() {
		setState(0);
		sendToast("Device connection was lost");
	}

	public void sendToast(String text) {
		Message msg = mHandler.obtainMessage(5);
		Bundle bundle = new Bundle();
		bundle.putString("toast", text);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	// Starts managing an open stream connection and reports it under the given name
	public synchronized void connected(Closeable channel, InputStream in, OutputStream out, String name) {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		mConnectedThread = new StreamConnectedThread(channel, in, out);
		mConnectedThread.start();

		Message msg = mHandler.obtainMessage(4);
		Bundle bundle = new Bundle();
		bundle.putString("device_name", name);
		msg.setData(bundle);
		mHandler.sendMessage(msg);

		setState(2);
	}

	/**
	 * Runs while an outgoing connection is being made; it either succeeds or fails.
	 */
	public abstract class ConnectThread extends Thread {
		public abstract void cancel();
	}

	/**
	 * Runs during a connection: reads what the printer sends and writes the commands.
	 */
	public abstract class ConnectedThread extends Thread {
		public abstract void write(byte[] buffer);

		public abstract void cancel();
	}

	/**
	 * The connected thread of the stream connections (Bluetooth socket, TCP socket).
	 */
	public class StreamConnectedThread extends ConnectedThread {
		public final Closeable channel;
		public final InputStream in;
		public final OutputStream out;

		public StreamConnectedThread(Closeable channel, InputStream in, OutputStream out) {
			this.channel = channel;
			this.in = in;
			this.out = out;
		}

		@Override
		public void run() {
			setName("ConnectedThread");
			byte[] buffer = new byte[1024];
			while (true) {
				try {
					int bytes = in.read(buffer);
					if (bytes < 0) {
						connectionLost();
						break;
					}
					mHandler.obtainMessage(2, bytes, -1, Utility.copyOfRange(buffer, 0, bytes)).sendToTarget();
				} catch (IOException e) {
					if (D) Log.e(TAG, "disconnected", e);
					synchronized (ConnectivityService.this) {
						if (mConnectedThread == this) connectionLost();
					}
					break;
				}
			}
		}

		@Override
		public void write(byte[] buffer) {
			try {
				out.write(buffer);
				out.flush();
				mHandler.obtainMessage(3, -1, -1, buffer).sendToTarget();
			} catch (IOException e) {
				Log.e(TAG, "Exception during write", e);
				connectionLost();
			}
		}

		@Override
		public void cancel() {
			try {
				channel.close();
			} catch (IOException e) {
				Log.e(TAG, "close() of connect socket failed", e);
			}
		}
	}
}
