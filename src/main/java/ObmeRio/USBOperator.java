package ObmeRio;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * USB port: the bulk endpoints of the printer-class interface of the device (the first attached
 * printer when none is given). The app must already hold the USB permission for it.
 */
public class USBOperator implements IPort {
	public static final int TIMEOUT = 3000;
	public final Context context;
	public final String printerModel;
	public final HPRTPrinter printer;
	public UsbDeviceConnection connection;
	public UsbInterface usbInterface;
	public UsbEndpoint inEndpoint;
	public UsbEndpoint outEndpoint;

	public USBOperator(Context context, String printerModel, HPRTPrinter printer) {
		this.context = context;
		this.printerModel = printerModel;
		this.printer = printer;
	}

	public void InitPort() {
		ClosePort();
	}

	public boolean OpenPort(String name) {
		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		for (UsbDevice device : manager.getDeviceList().values()) {
			if (OpenPort(name, device)) return true;
		}
		return false;
	}

	public boolean OpenPort(String name, UsbDevice usbDevice) {
		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		if (usbDevice == null || !manager.hasPermission(usbDevice)) return false;
		for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
			UsbInterface candidate = usbDevice.getInterface(i);
			if (candidate.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) continue;
			UsbEndpoint in = null;
			UsbEndpoint out = null;
			for (int e = 0; e < candidate.getEndpointCount(); e++) {
				UsbEndpoint endpoint = candidate.getEndpoint(e);
				if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
				if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) in = endpoint;
				else out = endpoint;
			}
			if (out == null) continue;
			UsbDeviceConnection opened = manager.openDevice(usbDevice);
			if (opened == null) return false;
			if (!opened.claimInterface(candidate, true)) {
				opened.close();
				return false;
			}
			connection = opened;
			usbInterface = candidate;
			inEndpoint = in;
			outEndpoint = out;
			return true;
		}
		return false;
	}

	public boolean ClosePort() {
		if (connection != null) {
			connection.releaseInterface(usbInterface);
			connection.close();
		}
		connection = null;
		usbInterface = null;
		inEndpoint = null;
		outEndpoint = null;
		return true;
	}

	public boolean IsOpen() {
		return connection != null;
	}

	public int WriteData(byte[] buffer) {
		return WriteData(buffer, 0, buffer.length);
	}

	public int WriteData(byte[] buffer, int length) {
		return WriteData(buffer, 0, length);
	}

	public int WriteData(byte[] buffer, int offset, int length) {
		if (connection == null) return -1;
		int sent = connection.bulkTransfer(outEndpoint, buffer, offset, length, TIMEOUT);
		return sent < 0 ? -1 : sent;
	}

	public int ReadData(byte[] buffer, int offset, int length) {
		if (connection == null || inEndpoint == null) return -1;
		int read = connection.bulkTransfer(inEndpoint, buffer, offset, length, TIMEOUT);
		return read < 0 ? -1 : read;
	}

	public String GetPortType() {
		return "USB";
	}

	public String GetPrinterModel() {
		return printerModel;
	}
}
