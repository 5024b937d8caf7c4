package ObmeRio;

import android.hardware.usb.UsbDevice;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The ports that talk to the printer through a socket's streams (Bluetooth and WiFi).
 */
public abstract class StreamPort implements IPort {
	public final String printerModel;
	public final HPRTPrinter printer;
	public Closeable socket;
	public InputStream input;
	public OutputStream output;
	public int readTimeout = 3000;

	public StreamPort(String printerModel, HPRTPrinter printer) {
		this.printerModel = printerModel;
		this.printer = printer;
	}

	public void InitPort() {
		ClosePort();
	}

	public boolean OpenPort(String name, UsbDevice usbDevice) {
		return OpenPort(name);
	}

	public boolean ClosePort() {
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
			return false;
		} finally {
			socket = null;
			input = null;
			output = null;
		}
		return true;
	}

	public boolean IsOpen() {
		return output != null;
	}

	public int WriteData(byte[] buffer) {
		return WriteData(buffer, 0, buffer.length);
	}

	public int WriteData(byte[] buffer, int length) {
		return WriteData(buffer, 0, length);
	}

	public int WriteData(byte[] buffer, int offset, int length) {
		if (output == null) return -1;
		try {
			output.write(buffer, offset, length);
			output.flush();
			return length;
		} catch (IOException e) {
			return -1;
		}
	}

	// Waits up to readTimeout ms for the printer's reply
	public int ReadData(byte[] buffer, int offset, int length) {
		if (input == null) return -1;
		try {
			long start = System.currentTimeMillis();
			while (input.available() == 0) {
				if (System.currentTimeMillis() - start > readTimeout) return -1;
				Thread.sleep(20);
			}
			return input.read(buffer, offset, Math.min(length, input.available()));
		} catch (IOException | InterruptedException e) {
			return -1;
		}
	}

	public String GetPrinterModel() {
		return printerModel;
	}
}
