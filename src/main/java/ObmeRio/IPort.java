package ObmeRio;

import android.hardware.usb.UsbDevice;

/**
 * A port to the printer (Bluetooth, USB or WiFi). WriteData and ReadData return the number of
 * bytes written or read, or -1 on failure.
 */
public interface IPort {
	void InitPort();

	boolean OpenPort(String name);

	boolean OpenPort(String name, UsbDevice usbDevice);

	boolean ClosePort();

	boolean IsOpen();

	int WriteData(byte[] buffer);

	int WriteData(byte[] buffer, int length);

	int WriteData(byte[] buffer, int offset, int length);

	int ReadData(byte[] buffer, int offset, int length);

	String GetPortType();

	String GetPrinterModel();
}
