/*
 * Opens and drives a USB printer port on Android for the StarIOPort API. connect picks a device
 * from UsbManager's list, either by its position among matching vendor and product ids or by
 * matching a serial or sysfs port name. It then gets the user's permission, finds the IN and OUT
 * endpoints of interface 0 and claims that interface. readPort, writePort and retreiveStatus each
 * run connect first, and connect returns at once while usbDevice is set, so a port closed by
 * closeNative reopens on its next use. Firmware, status and checked-block methods build on
 * readPort and writePort, polling with sleeps until a reply arrives or a timeout passes. Static
 * helpers read /sys/bus/usb/devices to tie bus and device numbers to serials, and the static
 * pendingResponse, tsp100 and context fields are shared by all instances.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.stario.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * One instance owns at most one claimed interface and connection at a time, while the static
 * fields are shared by every instance.
 */
public class UsbStarPort extends StarIOPort
{
	/**
	 * connect reads its prefix case-insensitively to pick the product id lists to search, and
	 * takes the text after the first colon as a 1-based index or as a serial or sysfs port name,
	 * e.g. "USBPRN:2" or "USB:SN:ABC123".
	 */
	public String portName;
	public String portSettings;
	/**
	 * Used as the limit of every control and bulk transfer and of the permission waits;
	 * getFirmwareInformation and beginCheckedBlock raise it to at least 10000 ms for their own
	 * polling.
	 */
	public int timeoutMillis;
	/**
	 * Starts equal to the I/O timeout and is changed only by setEndCheckedBlockTimeoutMillis.
	 */
	public int endCheckedTimeoutMillis;
	public UsbManager usbManager;
	/**
	 * Null means no open connection: connect returns at once while it is set, and closeNative and
	 * the permission, open and claim failures in connect clear it so the next call searches again.
	 */
	public UsbDevice usbDevice;
	public UsbInterface usbInterface;
	public UsbEndpoint inEndpoint;
	public UsbEndpoint outEndpoint;
	public UsbDeviceConnection connection;
	/**
	 * Selects the command set in retreiveStatus and the checked-block methods; only "StarLine" and
	 * "ESCPOS" have branches, and this class assigns nothing else to it.
	 */
	public String emulation = "StarLine";
	/**
	 * EITHER searches both product id lists, PRINTER only printerProductIds and VENDOR only
	 * vendorProductIds.
	 */
	private enum UsbPortMode {PRINTER, VENDOR, EITHER};
	/**
	 * Left as it was when portName has none of the three prefixes; while it is null no list is
	 * searched and connect fails to find a device.
	 */
	public UsbPortMode portMode;
	public boolean vendorInterface;	// True when connected through the vendor interface
	/**
	 * Matched against getProductId in connect; a match here connects through the vendor interface,
	 * a match in printerProductIds through the printer interface.
	 */
	public static final int [] vendorProductIds = {2, 4, 6, 10, 12, 14};
	public static final int [] printerProductIds = {1, 3, 5, 9, 11, 15, 17, 21, 23, 65, 67};
	/**
	 * A connected device whose product id is here sets tsp100, which makes getFirmwareInformation
	 * return a fixed model name without querying.
	 */
	public static final int [] tspProductIds = {3, 5};
	public static Context appContext, portListContext;	// Context objects used for the USB service and the permission receiver.
	/**
	 * Set by readStatus to the whole raw buffer of a reply holding an ESC byte, so the
	 * checked-block loops can use that reply instead of reading again; those loops reset it to
	 * null after evaluating a reply.
	 */
	public static byte [] pendingResponse = null;
	/**
	 * Static, so the product id of the most recently connected device decides it for every
	 * instance.
	 */
	public static boolean tsp100 = false;
	public String modelName = "";
	public String firmwareVersion = "";
	/**
	 * Written through setPermissionPending and read by requestPermission, which then waits with no
	 * deadline; volatile so a write from another thread is seen by that loop.
	 */
	public volatile boolean permissionPending;
	/**
	 * Written through setPermissionReceived; requestPermission clears it before asking and ends
	 * its timed wait once it turns true.
	 */
	public boolean permissionReceived;

	//Broadcast Receiver to check the approval for USB connection from user.
	public final BroadcastReceiver permissionReceiver = new StarUsbPermissionReceiver(this);

	// List of Star Micronics USB devices and their respective properties.
	public static HashMap<String, HashMap<String, String>> getUsbDeviceInfo() {
		// Maps each sysfs device directory name to its busnum, devnum, serial, idProduct, idVendor
		// and product text, plus parentPath and the directory name itself as USBPort; only entries
		// passing the vendor filter below are kept.
		HashMap<String, HashMap<String, String>> usbInfo = new HashMap<String, HashMap<String, String>>();
		usbInfo.clear();

		// listFiles returns null when the directory is absent or unreadable, which yields an empty
		// map rather than an exception.
		File[] allComponents = new File("/sys/bus/usb/devices/").listFiles();
		if (allComponents == null) return usbInfo;

		for(File f : allComponents) {
			HashMap<String, String> devAttr = new HashMap<String, String>();
			String pathName = "";

			if( ! ".".equals(f.getName()) && ! "..".equals(f.getName()) ){
				pathName = f.getAbsolutePath() + File.separator;
				// readFile gives an empty string for a missing attribute file, so directories
				// without idVendor drop out at the filter and a device without a serial gets an
				// empty serial.
				String busnum     		 = readFile(pathName + "busnum");
				String devnum        	 = readFile(pathName + "devnum");
				String idProduct   		 = readFile(pathName + "idProduct");
				String product           = readFile(pathName + "product");
				String serial            = readFile(pathName + "serial");
				String idVendor 		 = readFile(pathName + "idVendor");

				// A substring test on the hex text sysfs provides, not an equality test.
				if ( idVendor.contains("0519") ){
					String USBPort =  f.getName();

					devAttr.put("busnum", busnum);
					devAttr.put("devnum", devnum);
					devAttr.put("serial", serial);
					devAttr.put("idProduct", idProduct);
					devAttr.put("idVendor", idVendor);
					devAttr.put("product", product);
					devAttr.put("parentPath", pathName);
					devAttr.put("USBPort", USBPort);
					usbInfo.put(USBPort, devAttr);
				}
			}
		}

		return usbInfo;
	}

	// Get a String representation of the contents of a file.
	public static String readFile(String path) {
		// Returns the trimmed file text, or an empty string when the path is missing, is a
		// directory or cannot be read; trimming drops the trailing newline of sysfs values, e.g.
		// "001\n" becomes "001".
		File file = new File(path);

		if (!file.exists())
		{
			return "";
		} else if(file.isDirectory())
		{
			return "";
		}

		StringBuffer buffer = new StringBuffer(1000);

		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));

			char[] cbuf = new char[1024];

			// Reads 1024-character chunks until read returns -1, appending only the cnt characters
			// each read filled.
			for(;;) {
				int cnt = reader.read(cbuf);

				if(cnt == -1) {
					break;
				}

				buffer.append(String.valueOf(cbuf, 0, cnt));

				cbuf = new char[1024];
			}

			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();

			return "";
		} catch (IOException e) {
			e.printStackTrace();

			return "";
		}

		String result = buffer.toString();

		if (result == null) {
			result = "";
		}

		return result.trim();
	}

	// Is any non-empty USB serial number duplicated?
	public static boolean hasDuplicateSerial() {
		// Rescans sysfs on every call, so the answer reflects the devices attached right now.
		HashMap<String, HashMap<String, String>> usbInfo = getUsbDeviceInfo();
		ArrayList<String> serialList = new ArrayList<String>();
		boolean duplicateSerial = false;

		for (String key : usbInfo.keySet())
		{
			HashMap<String, String> info = usbInfo.get(key);
			serialList.add(info.get("serial"));

		}

		for (int i = 0; i < serialList.size(); i++)
		{
			// Empty serials are skipped, so devices with no serial never count as duplicates; e.g.
			// serials "A", "", "A" give true while "", "" give false. The loops do not stop at the
			// first hit, which leaves the result unchanged.
			if(!(serialList.get(i)).isEmpty()){
				for(int j = i+1; j < serialList.size(); j++)
				{
					if ((serialList.get(i)).equals(serialList.get(j))  )
					{
						duplicateSerial = true;
					}
				}
			}
		}
		return duplicateSerial;
	}

	/**
	 * <p>
	 * Retrieves the firmware information (e.g. model name, firmware version).
	 * @return Java Map collection which includes the following firmware information.<br />
	 * [key = "ModelName"]    [type = String] : Model name <br />
	 * [key = "FirmwareVersion"] [type = String] : Firmware version
	 * @throws StarIOPortException A connection to the device could not be established.
	 */
	@Override
	public Map<String, String> getFirmwareInformation() throws StarIOPortException
	{
		// retreiveStatus runs connect first, so an offline printer fails here before any query is
		// written.
		StarPrinterStatus status = this.retreiveStatus();
		if (status.offline) throw new StarIOPortException("printer is offline.");

		Map<String, String> map = new HashMap<String, String>();

		// For devices marked by tspProductIds no query is sent: the model name is fixed and the
		// version left empty.
		if(tsp100){
			modelName = "TSP100";
			firmwareVersion = "";
		}
		else
		{
			// readPtr gathers the reply across reads and caps it at 128 bytes; workPtr receives
			// each single read.
			byte[] readPtr = new byte[128], workPtr = new byte[128];
			byte[] commandPtr  = { 0x1b, 0x23, 0x2a, 0x0a, 0 };
			byte[] header = {(byte)0x1b, (byte)0x23, (byte)0x2a, (byte)0x2c};
			byte[] footer = {(byte)0x0a, (byte)0x0};
			byte[] model = null;
			int oneRead, readLength = 0;
			long startTime;
			try{
				this.writePort(commandPtr, 0, commandPtr.length);
			}catch(StarIOPortException e){
				throw new StarIOPortException(e.getMessage());
			}

			// Polling lasts at least 10 seconds, e.g. a 3000 ms port timeout becomes 10000 while
			// 15000 stays 15000.
			int timeout = this.timeoutMillis;
			if (timeout <= 10000) timeout = 10000; // 10 seconds
			startTime = System.currentTimeMillis();

			try {
				// Each pass sleeps 100 ms, reads once and appends the bytes after the first j;
				// parsing starts once header plus footer, six bytes, are gathered. The loop ends
				// on a parsed result, throws after the timeout, or stops at 128 gathered bytes
				// without a result, which then fails below.
				while( readLength < workPtr.length ){
					Thread.sleep(100); // Wait 1/10 Sec

					oneRead = this.readPort(workPtr, 0, workPtr.length);

					// j comes from the first byte of each read and counts the leading bytes left
					// out; e.g. with oneRead 20 and j 2, bytes 2 to 19 are appended and readLength
					// grows by 18, while a read no longer than j adds nothing.
					int j = Util.a(workPtr[0]) ;
					if( j < oneRead ){
						// Appending past the 128-byte readPtr throws instead of copying out of
						// bounds.
						if( readPtr.length <(readLength+oneRead-j) ){
							throw new StarIOPortException("FirmwareInfo data length was too long") ;
						}
						System.arraycopy(workPtr, j, readPtr, readLength, oneRead - j);
						readLength += oneRead-j ;
					}

					if( (header.length + footer.length) <= readLength){
						// The parser gets a copy trimmed to readLength so the unfilled tail of
						// readPtr is not seen.
						byte[] data = new byte[readLength];
						System.arraycopy(readPtr, 0, data, 0, readLength);
						model = Util.a( data, header, footer);
					}

					if(model != null) break;
					if ((System.currentTimeMillis() - startTime) > timeout) {
						throw new java.util.concurrent.TimeoutException("There was no response of the printer within the timeout period.");
					}
				}
			} catch (java.util.concurrent.TimeoutException e) {
				// All three failures leave as StarIOPortException, the only checked exception this
				// method declares.
				throw new StarIOPortException(e.getMessage());
			} catch (InterruptedException e) {
				throw new StarIOPortException("Interrupt occurred in retieveFwInfo");
			} catch (StarIOPortException e) {
				throw new StarIOPortException(e.getMessage());
			}

			if(model == null){ throw new StarIOPortException("Failed to parse model and version"); }
			else {
				// The parsed map is keyed by names of Util.PrinterInfo constants; a missing key
				// leaves the field null.
				Map<String, String> info = Util.b(model);
				modelName = info.get(Util.PrinterInfo.MODEL_NAME.toString());
				firmwareVersion = info.get(Util.PrinterInfo.FW_VERSION.toString());
			}

		}

		map.put("ModelName", modelName);
		map.put("FirmwareVersion", firmwareVersion);

		return map;
	}

	/**
	 * This method is not implemented for USB type.
	 */
	@Override
	public Map<String, Boolean> getDipSwitchInformation() throws StarIOPortException
	{
		// Always fails for this port type, whatever device is attached.
		throw new StarIOPortException("This model is not supported this method.") ;
	}

	/**
	 * <p>
	 * Opens a communications port.
	 * @param portName Name of port, e.g. &quot;USB:&quot;.
	 * @param portSettings Port settings.
	 * @param ioTimeoutMillis Timeout value in milliseconds for I/O operations.
	 * @param context Application context.
	 * @throws StarIOPortException A communications port could not be opened.
	 */
	public UsbStarPort(String portName, String portSettings, int ioTimeoutMillis, Context context) throws StarIOPortException
	{
		// connect runs inside the constructor, so creating the object already searches, asks
		// permission and claims the interface, and throws when that fails.
		this.portName = portName;
		this.portSettings = portSettings;
		timeoutMillis = ioTimeoutMillis;
		endCheckedTimeoutMillis = ioTimeoutMillis;
		// appContext is static, so each new port replaces the context every instance uses for the
		// USB service and the permission receiver.
		appContext = context;;
		usbDevice = null;
		connect();
	}

	// Finds the printer and opens the connection if it is not open yet.
	public final void connect() throws StarIOPortException
	{
		// Every read, write and status call passes through here, so this early return is what
		// keeps one claimed connection across calls.
		if (usbDevice != null) return; // Connection is already open.

		if (portName.toUpperCase().startsWith("USB:")) portMode = UsbPortMode.EITHER;
		else if (portName.toUpperCase().startsWith("USBVEN:")) portMode = UsbPortMode.VENDOR;
		else if (portName.toUpperCase().startsWith("USBPRN:")) portMode = UsbPortMode.PRINTER;

		// Two attached devices sharing a non-empty serial make connecting fail outright, even by
		// index.
		if (hasDuplicateSerial())
		{
			throw new StarIOPortException("USB serial number is duplicated.");
		}

		// Connect to Star branded printer by index or by serial parameter.
		int index = 1;
		// index counts matching devices from 1; index 0 switches to the lookup by the text held in
		// serial.
		String serial = "";
		// Everything after the first colon is the parameter, so "USB:SN:ABC" yields "SN:ABC", and
		// a bare "USB:" keeps the defaults and takes the first matching device.
		int startIndex = portName.indexOf(":") + 1;

		// A parameter of digits only is an index; zero or other text is used as serial.
		if (portName.length() > startIndex)
		{
			// Examples: "2" gives index 2; "0" gives index 0 with serial "0"; "SN:ABC" gives index
			// 0 with that text as serial. A digit string too large for an int throws
			// NumberFormatException and falls back to the first device.
			String param = portName.substring(startIndex);
			try
			{
				boolean isInteger = true;
				for (int i = 0; i < param.length(); i++)
				{
					char c = param.charAt(i);
					if (!Character.isDigit(c))
					{
						isInteger = false;
						break;
					}
				}

				if (isInteger)
				{
					index = Integer.parseInt(param);
				}
				else
				{
					index = 0;
				}

				if (index == 0) serial = param;
			}
			catch (NumberFormatException e)
			{
				index = 1;
				serial = "";
			}
		}

		String nvmSettings = "";
		if (portSettings.contains(";")) {
			nvmSettings = portSettings.substring((portSettings.indexOf(';') + 1));
		}

		// List attached USB devices.

		usbManager = (UsbManager) appContext.getSystemService(Context.USB_SERVICE);
		// getDeviceList keys devices by their device path; an empty map fails at once.
		final HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

		if (deviceList.isEmpty()) {
			throw new StarIOPortException("Cannot find printer");
		}

		// Get Star Micronics devices and return the requested USB device object.
		String [] deviceNames = new String[deviceList.size()];
		// Index numbering follows this key set's order, which a HashMap does not define, so an
		// index can name a different device when several are attached.
		deviceList.keySet().toArray(deviceNames);
		// Index path: count rises once for each device whose product id is in a searched list, and
		// the device bringing count to index is taken; permission is asked only after the search.
		// E.g. in EITHER mode, if the map yields a printer-id device then a vendor-id device,
		// "USB:2" selects the second with vendorInterface true.
		if (index > 0) {
			int count = 0;
			for (int i = 0; i < deviceNames.length; ++i) {
				UsbDevice device = deviceList.get(deviceNames[i]); // Get device at index.
				if (device.getVendorId() == 1305) { // Star Micronics vendor id.
					if (portMode == UsbPortMode.EITHER || portMode == UsbPortMode.PRINTER) {
						for (int j = 0; j < printerProductIds.length; ++j) {
							if (printerProductIds[j] == device.getProductId()) ++count;
							if (count == index) {
								usbDevice = device;
								vendorInterface = false;
								break;
							}
						}
						if (count == index) break;
					}
					if (portMode == UsbPortMode.EITHER || portMode == UsbPortMode.VENDOR) {
						for (int j = 0; j < vendorProductIds.length; ++j) {
							if (vendorProductIds[j] == device.getProductId()) ++count;
							if (count == index) {
								usbDevice = device;
								vendorInterface = true;
								break;
							}
						}
						if (count == index) break;
					}
				}
			}
		} 
		else 
		{
			// Serial path: each device whose product id is in a searched list is asked for
			// permission, briefly opened to read its reply to a control request, then tested three
			// ways, and the first success takes it.
			for (int i = 0; i < deviceNames.length; ++i) {
				UsbDevice device = deviceList.get(deviceNames[i]); // Get device at index.
				if (device.getVendorId() == 1305) { // Star Micronics vendor id.

					if (portMode == UsbPortMode.EITHER || portMode == UsbPortMode.PRINTER) {
						for (int j = 0; j < printerProductIds.length; ++j) {
							if (printerProductIds[j] == device.getProductId()) { // Star printer product id.
								// A device without permission is skipped and the search continues
								// with the next product id and device.
								if (requestPermission(device)) {
									if (device.getInterfaceCount() > 0) {
										UsbInterface usbInterface = device.getInterface(0);
										UsbDeviceConnection usbConnection = usbManager.openDevice(device);
										usbConnection.claimInterface(usbInterface, true);
										byte [] responseBuffer = new byte[257];
										// A device-to-host class request to the interface with a
										// 200 ms limit; the reply is copied from byte 2 on as
										// characters, and a failed transfer's negative length
										// leaves responseString empty.
										int responseLength = usbConnection.controlTransfer((0x01 << 5) | 0x80 | 0x01, 0, 0, 0, responseBuffer, responseBuffer.length, 200);
										// Released and closed before testing, so the open at the
										// end of connect is the only connection kept.
										usbConnection.releaseInterface(usbInterface);
										usbConnection.close();

										String responseString = "";
										for (int k = 2; k < responseLength; ++k) {
											responseString += (char)responseBuffer[k];
										}

										boolean serialNumberFound = false;

										// First test: the sysfs entry with this device's bus and
										// device number supplies the serial to compare.
										HashMap<String, HashMap<String, String>> usbInfo = getUsbDeviceInfo();
										int device_no = deviceNumber(device);
										for (String key : usbInfo.keySet())
										{
											HashMap<String, String> info = usbInfo.get(key);
											int info_no = Integer.parseInt(info.get("devnum"));
											if(info_no == device_no && Integer.parseInt(info.get("busnum")) == busNumber(device))
											{
												String serial_port = info.get("serial");
												if(serial_port.length() != 0) {
													// The parameter must equal the sysfs serial of the entry
													// with the same bus and device number, with or without
													// "SN:", so "SN:ABC123" matches a printer whose serial is
													// "ABC123". An empty sysfs serial never matches.
													if(serial.equals(serial_port) || serial.equals("SN:" + serial_port))
													{
														serialNumberFound = true;
														break;
													}
												}
											}
										}
										if(serialNumberFound)
										{
											usbDevice = device;
											vendorInterface = false; // Connect using printer interface.
											break;
										}
										// Second test, only for a serial without "SN:": the serial
										// may appear anywhere in the reply, so "123" also matches
										// a reply containing "A1234".
										if(!serial.startsWith("SN:") && responseString.contains(serial)) {
											usbDevice = device;
											vendorInterface = false; // Connect using printer interface.
											break;
										}
										//Open port using the USB port name
										try
										{
											// Third test: the parameter as a sysfs directory name,
											// the form listPorts gives devices with an empty
											// serial. With no such entry get returns null, and the
											// exception is swallowed so the next candidate is
											// tried.
											HashMap<String, HashMap<String, String>> usbInfo2 = null;
											usbInfo2 = getUsbDeviceInfo();
											int dev_num = Integer.parseInt(usbInfo2.get(serial).get("devnum"));
											int device_num = deviceNumber(device);
											if(device_num == dev_num && busNumber(device) == Integer.parseInt(usbInfo2.get(serial).get("busnum")))
											{
												usbDevice = device;
												vendorInterface = false; // Connect using printer interface.
												break;
											}
										}
										catch(Exception e) {}
									}
								}
							}
						}
						// Stops the device loop once any test chose this device.
						if (usbDevice != null) break;
					}

					// The same three tests for vendor-interface product ids, except the control
					// request is vendor type and addressed to the device.
					if (portMode == UsbPortMode.EITHER || portMode == UsbPortMode.VENDOR) {
						for (int j = 0; j < vendorProductIds.length; ++j) {
							if (vendorProductIds[j] == device.getProductId()) {
								if(requestPermission(device))
								{
									if (device.getInterfaceCount() > 0) {
										UsbInterface usbInterface = device.getInterface(0);
										UsbDeviceConnection usbConnection = usbManager.openDevice(device);
										usbConnection.claimInterface(usbInterface, true);
										byte [] responseBuffer = new byte[257];
										int responseLength = usbConnection.controlTransfer((0x02 << 5) | 0x80 | 0x00, 0, 0, 0, responseBuffer, responseBuffer.length, 200);
										usbConnection.releaseInterface(usbInterface);
										usbConnection.close();

										String responseString = "";
										for (int k = 2; k < responseLength; ++k) {
											responseString += (char)responseBuffer[k];
										}

										boolean serialNumberFound = false;

										HashMap<String, HashMap<String, String>> usbInfo = getUsbDeviceInfo();
										int device_no = deviceNumber(device);

										for (String key : usbInfo.keySet()) {
											HashMap<String, String> info = usbInfo.get(key);

											int info_no = Integer.parseInt(info.get("devnum"));

											if (info_no == device_no && Integer.parseInt(info.get("busnum")) == busNumber(device)) {
												String serial_port = info.get("serial");

												if (serial_port.length() != 0) {
													if (serial.equals(serial_port) || serial.equals("SN:" + serial_port)) {
														serialNumberFound = true;
														break;
													}
												}
											}
										}

										if (serialNumberFound) {
											usbDevice = device;
											vendorInterface = true; // Connect using vendor interface.
											break;
										}
										if(!serial.startsWith("SN:") && responseString.contains(serial)) {
											usbDevice = device;
											vendorInterface = true; // Connect using vendor interface.
											break;
										}
										//Open port using the USB port name
										try
										{
											HashMap<String, HashMap<String, String>> usbInfo2 = null;
											usbInfo2 = getUsbDeviceInfo();
											int dev_num = Integer.parseInt(usbInfo2.get(serial).get("devnum"));
											int device_num = deviceNumber(device);
											if(device_num == dev_num && busNumber(device) == Integer.parseInt(usbInfo2.get(serial).get("busnum")))
											{
												usbDevice = device;
												vendorInterface = true; // Connect using vendor interface.
												break;
											}
										}
										catch(Exception e){}
									}
								}
							}
						}
						if (usbDevice != null) break;
					}

				}
			}
		}

		// Reached when no device matched the index or serial, or when portMode was never set.
		if (usbDevice == null)
		{
			throw new StarIOPortException("Cannot find star micronics printer");
		}

		// Interface 0 is required below.
		if (usbDevice.getInterfaceCount() == 0)
		{
			throw new StarIOPortException("Cannot find printer");
		}

		// Recomputed on every successful search, overwriting the shared static value.
		tsp100 = false;
		for(int i = 0; i < tspProductIds.length; ++i){
			if(tspProductIds[i] == usbDevice.getProductId()){
				tsp100 = true;
			}
		}

		// Get interface and endpoints.
		usbInterface = usbDevice.getInterface(0);
		// Interface 0 is used in every case; with several endpoints in one direction the last one
		// scanned is kept.
		int count = usbInterface.getEndpointCount();
		for (int i = 0; i < count; ++i) {
			UsbEndpoint endpoint = usbInterface.getEndpoint(i);
			if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
				inEndpoint = endpoint;
			} else if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
				outEndpoint = endpoint;
			}
		}
		// readPort and writePort need both directions for their bulk transfers.
		if ((inEndpoint == null) || (outEndpoint == null)) {
			throw new StarIOPortException("Missing usb endpiont");
		}

		// The index path never asked for permission, so this call does; it returns true at once
		// when permission is already held.
		requestPermission(usbDevice);

		// Open the device connection and claim the USB interface.
		if (!usbManager.hasPermission(usbDevice)) {
			// Clearing usbDevice makes the next I/O call repeat the whole search.
			usbDevice = null;
			throw new StarIOPortException("Permission denied");
		}

		connection = usbManager.openDevice(usbDevice);
		if(connection == null) {
			usbDevice = null;
			throw new StarIOPortException("unable to connect to printer");
		}
		else 
		{
			// With force true Android may disconnect a kernel driver holding the printer
			// interface; the vendor interface is claimed without that. Either failure closes the
			// connection and clears the state so connect can run again.
			if (vendorInterface) {
				// Vendor interface is claimed without forcing.
				if (!connection.claimInterface(usbInterface, false)) {
					connection.close();
					connection = null;
					usbDevice = null;
					throw new StarIOPortException("unable to claim interface");
				}
			}
			else
			{
				if (!connection.claimInterface(usbInterface, true)) {
					connection.close();
					connection = null;
					usbDevice = null;
					throw new StarIOPortException("unable to claim interface");
				}
			}
		}
	}

	/**
	 * <p>
	 * Reads block of data from a communications port.
	 * @param buffer Array receiving the bytes read from the port.
	 * @param offset Zero-based index in buffer at which to begin storing data.
	 * @param size Maximum number of bytes to read from port.
	 * @return Number of bytes read from port.
	 * @throws StarIOPortException A communications port could not be used, or data could not be read from the port.
	 */
	@Override
	public int readPort(byte[] buffer, int offset, int size) throws StarIOPortException
	{
		// A no-op while the connection is open; reopens it after closeNative.
		connect();

		int nBytesRead;

		// On the vendor interface a control request carrying size comes first; a two-byte reply of
		// zeros returns 0 without a bulk read.
		if(vendorInterface)
		{
			byte [] responseBuffer = new byte[2];
			connection.controlTransfer((0x02 << 5) | 0x80 | 0x00, 3, size, 0, responseBuffer, responseBuffer.length, this.timeoutMillis);
			if (responseBuffer[0] == 0 && responseBuffer[1] == 0)	// USB buffer is empty.
			{
				return 0;
			}
		}

		// Both branches fill up to the space left in buffer rather than size. With offset 0 a
		// failed transfer counts as 0 bytes; with an offset the data passes through a temporary
		// array and a negative result is returned unchanged.
		if (offset == 0) {
			nBytesRead = connection.bulkTransfer(inEndpoint, buffer, buffer.length, this.timeoutMillis);
			if(nBytesRead < 0) nBytesRead = 0;
		} else {
			byte [] buffer2 = new byte[buffer.length - offset];
			nBytesRead = connection.bulkTransfer(inEndpoint, buffer2, buffer2.length, this.timeoutMillis);
			for (int i = 0; i < nBytesRead; ++i) {
				buffer[offset + i] = buffer2[i];
			}
		}

		return nBytesRead;
	}

	/**
	 * <p>
	 * Writes block of data to a communications port.
	 * @param buffer Array containing the bytes written to the port.
	 * @param offset Zero-based index in buffer at which to begin retrieving data.
	 * @param size Number of bytes to write to port.
	 * @throws StarIOPortException A communications port could not be used, or data could not be written to the port.
	 */
	@Override
	public void writePort(byte[] buffer, int offset, int size) throws StarIOPortException {
		// Copies the size bytes from offset first, so buffer itself is not changed; offset plus
		// size past its end throws ArrayIndexOutOfBoundsException.
		connect();

		byte [] buffer2 = new byte[size];
		for (int i = 0; i < size; ++i) {
			buffer2[i] = buffer[i + offset];
		}

		int totalWriteData = buffer2.length;
		int totalWriteDataSize = 0;
	
		// Repeats bulk transfers until every byte is sent, rebuilding buffer2 from the unsent tail
		// each time; e.g. size 100 with a first transfer of 64 sends the last 36 next. A transfer
		// of 0 bytes ends the loop silently and a negative result throws.
		while(totalWriteDataSize < totalWriteData)
		{
			int nBytesWritten = 0;
			nBytesWritten = connection.bulkTransfer(outEndpoint, buffer2, buffer2.length, this.timeoutMillis);
			if(nBytesWritten == 0) break;
			
			if (nBytesWritten < 0)	// Failed to write data
			{
				throw new StarIOPortException("unable to claim write");
			}
			
			totalWriteDataSize += nBytesWritten;
			int size2 = totalWriteData - totalWriteDataSize;

			buffer2 = new byte[size2];
			for (int i = 0; i < size2; ++i) {
				buffer2[i] = buffer[i + offset + totalWriteDataSize];
			}
		}

	}

	/**
	 * <p>
	 * Closes a communications port.
	 */
	@Override
	public void closeNative() {
		// Release and close happen only with an open connection; the fields are cleared either
		// way, and the null usbDevice makes the next read or write reopen through connect.
		if (connection != null) {
			connection.releaseInterface(usbInterface);
			connection.close();
		}
		usbDevice = null;
		usbInterface = null;
		connection = null;
	}

	/**
	 * <p>
	 * Reads one ESC/POS status response. A response containing ESC is kept for the checked block wait.
	 * @return StarPrinterStatus object holding the raw response.
	 * @throws StarIOPortException Data could not be read from the port.
	 */
	public final StarPrinterStatus readStatus() throws StarIOPortException {
		// Waits 100 ms before reading. A reply of 8 or more bytes holding ESC is kept whole in
		// pendingResponse; a reply over 8 bytes is then scanned, skipping each ESC with the 7
		// bytes after it, and the first other byte with both 0x12 bits set becomes a one-byte raw.
		// E.g. ESC, seven bytes, then 0x16 leave raw as 0x16.
		StarPrinterStatus status = new StarPrinterStatus();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}

		status.rawLength = this.readPort(status.raw, 0, status.raw.length);
		if (status.rawLength >= 8) {
			for (int i = 0; i < status.rawLength; i++) {
				if (27 == status.raw[i]) {
					pendingResponse = status.raw;
					break;
				}
			}
			if (status.rawLength > 8) {
				for (int i = 0; i < status.rawLength; i++) {
					byte[] raw = status.raw;
					if (27 == raw[i]) {
						// Skip an ESC response block.
						i += 7;
					} else if (18 == (raw[i] & 0x12)) {
						// Keep only the status byte.
						status.raw = new byte[]{raw[i]};
						status.rawLength = status.raw.length;
						break;
					}
				}
			}
		}

		// A second read follows when bit 0 of the first byte is set, when nothing was read, or
		// always on the printer interface; it replaces the first result and is reduced the same
		// way.
		if (1 == (status.raw[0] & 1) || status.rawLength == 0 || !vendorInterface) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}

			status.rawLength = this.readPort(status.raw, 0, status.raw.length);
			if (status.rawLength >= 8) {
				for (int i = 0; i < status.rawLength; i++) {
					if (27 == status.raw[i]) {
						pendingResponse = status.raw;
						break;
					}
				}
				if (status.rawLength > 8) {
					for (int i = 0; i < status.rawLength; i++) {
						byte[] raw = status.raw;
						if (27 == raw[i]) {
							// Skip an ESC response block.
							i += 7;
						} else if (18 == (raw[i] & 0x12)) {
							// Keep only the status byte.
							status.raw = new byte[]{raw[i]};
							status.rawLength = status.raw.length;
							break;
						}
					}
				}
			}
		}
		return status;
	}

	/**
	 * <p>
	 * Retrieves the current status of the port. The status information includes the following values.<br />
	 * Offline: True if a printer is offline.<br />
	 * Drawer: Current state of cash drawer. True if the drawer is open.<br />
	 * @return StarPrinterStatus object which includes the status information above.
	 * @throws StarIOPortException The information of status could not be retrieved from the device.
	 */
	@Override
	public StarPrinterStatus retreiveStatus() throws StarIOPortException {
		// For StarLine, a read into a 100-byte scratch buffer discards waiting bytes, then a
		// second read of at least 7 bytes goes to Util.b with the status object.
		connect();
		StarPrinterStatus status = new StarPrinterStatus();
		if("StarLine" == emulation) {
			byte [] statusBuf = new byte[100];

			this.readPort(statusBuf, 0, statusBuf.length);

			status.rawLength = this.readPort(status.raw, 0, status.raw.length);

			if(status.rawLength >= 7) {
				Util.b(status);

			} else {
				// Otherwise a request is written and replies polled: the first reply of at least 7
				// bytes is skipped and the second used. It throws once 200 ms pass after the
				// write, though each read may block up to timeoutMillis first.
				byte [] readTransmisionStatus = {0x1b, 0x1e, 0x61, 0x02};
				long startTime, currentTime;

				this.writePort(readTransmisionStatus, 0, readTransmisionStatus.length);

				startTime = System.currentTimeMillis();
				boolean readMacroMode = true;

				do{
					status.rawLength = this.readPort(status.raw, 0, status.raw.length);

					if(status.rawLength >= 7){
						if(readMacroMode){
							readMacroMode = false;
							continue;
						}else{
							Util.b(status);
							break;
						}
					}

					currentTime = System.currentTimeMillis();
					if(200 < (currentTime - startTime)) {
						throw new StarIOPortException("unable to read status");
					}
				}  while(true);
			}

		} else if("ESCPOS" == emulation) {
			// For ESCPOS three queries go out in turn with 100 ms pauses, each answered through
			// readStatus; the one-element arrays keep the cover and paper results of the first
			// two.
			byte [] readStatus;
			StarPrinterStatus tempStatus;
			boolean[] coverReadResult  = {false};
			boolean[] emptyReadResult  = {false};

			//COVER
			readStatus = new byte[]{0x1b, 0x1d, 0x3, 0x4, 0, 0, 0x10, 0x4, 0x2};

			this.writePort(readStatus, 0, readStatus.length);

			tempStatus = readStatus();

			// A query that returns nothing leaves its result false.
			if(tempStatus.rawLength >= 1){
				Util.a(tempStatus, "CoverOpen");
				coverReadResult[0] = tempStatus.coverOpen;
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}

			// EMPTY
			readStatus = new byte[]{0x1b, 0x1d, 0x3, 0x4, 0, 0, 0x10, 0x4, 0x4};

			this.writePort(readStatus, 0, readStatus.length);

			tempStatus = readStatus();

			if(tempStatus.rawLength >= 1){
				Util.a(tempStatus, "PaperEmpty");
				emptyReadResult[0] = tempStatus.receiptPaperEmpty;
				// Keep the cover state of the first query.
				if(coverReadResult[0]){ tempStatus.coverOpen  = true; }
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}

			// OFF-LINE
			readStatus = new byte[]{0x1b, 0x1d, 0x3, 0x4, 0, 0, 0x10, 0x4, 0x1};

			this.writePort(readStatus, 0, readStatus.length);

			// The returned object comes from the third query; if it read nothing, the earlier
			// cover and paper results are not applied to it.
			status = readStatus();

			if(status.rawLength >= 1){
				Util.a(status, "Online/CashDrawer");

				// Combine the cover and paper results of the earlier queries.
				if (coverReadResult[0] && emptyReadResult[0]) {
					// The four branches together copy the first two results, e.g. cover true and
					// paper false give coverOpen true and receiptPaperEmpty false.
					status.coverOpen = true;
					status.receiptPaperEmpty = true;
				} else if (coverReadResult[0] && !emptyReadResult[0]) {
					status.coverOpen = true;
					status.receiptPaperEmpty = false;
				} else if (!coverReadResult[0] && emptyReadResult[0]) {
					status.coverOpen = false;
					status.receiptPaperEmpty = true;
				} else {
					status.coverOpen = false;
					status.receiptPaperEmpty = false;
				}
			}
		}

		return status;
	}

	/**
	 * Checks the status, writes setup commands for the emulation, resets the counter, waits for
	 * the printer, then writes a final command. StarLine polls every 500 ms for etbCounter 1;
	 * ESCPOS polls every 100 ms, resending its query until Util.a on a reply of at least 8 bytes
	 * gives 0. The wait lasts at least 10 seconds; only timeouts are rewrapped, and the last
	 * polled status is returned.
	 */
	@Override
	public StarPrinterStatus beginCheckedBlock() throws StarIOPortException
	{
		StarPrinterStatus status = null;
		try{
			//------------------------------------------------------------------------
			// Step1 ~ 2
			//------------------------------------------------------------------------
			status = retreiveStatus();
			// An offline printer, or for StarLine one reporting no checked-block support, stops
			// before anything is written.
			if (status.offline) throw(new StarIOPortException("Printer is offline"));

			if("StarLine" == emulation){
				if (!status.etbAvailable) throw(new StarIOPortException("Checked block is not available for this printer"));
			}

			//------------------------------------------------------------------------
			// Step3 ~ 4
			//------------------------------------------------------------------------
			byte [] s34 = null;
			if("StarLine" == emulation)
				s34 = new byte[]{0x1b, 0x2a, 0x72, 0x42, 0x1b, 0x1d, 0x03, 0x04, 0x00, 0x00};
			else
				s34 = new byte[]{0x1b, 0x1d, 0x03, 0x04, 0x00, 0x00};
			writePort(s34, 0, s34.length);

			//------------------------------------------------------------------------
			// Step5(Initialize ETB counter)
			//------------------------------------------------------------------------
			byte [] s5 = null;
			if("StarLine" == emulation){
				s5 = new byte[]{0x1b, 0x1e, 0x45, 0x00};
			}else if("ESCPOS" == emulation){
				s5 = new byte[]{0x1b, 0x1d, 0x03, 0x02, 0x00, 0x00};
			}
			writePort(s5, 0, s5.length);

			//------------------------------------------------------------------------
			// Step6(Wait for the printer)
			//------------------------------------------------------------------------

			int timeout = this.timeoutMillis;
			if( timeout <= 10000 ){
				timeout = 10000; // milliseconds
			}
			long startTime = System.currentTimeMillis() ;

			if("StarLine" == emulation) {
				writePort(new byte[]{0x17}, 0, 1);

				while(true){

					status = retreiveStatus();
					if (status.offline) throw(new StarIOPortException("Printer is offline"));
					if(status.etbCounter==1) {
						break;
					}

					try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }
					if((System.currentTimeMillis() - startTime) > timeout) {
						throw (new java.util.concurrent.TimeoutException("There was no response of the printer within the timeout period."));
					}
				}

			} else {
				byte[] s6 = {0x1b, 0x1d, 0x03, 0x00, 0, 0};
				byte[] response = new byte[10];

				writePort(s6, 0, s6.length);

				while(true) {
					status = retreiveStatus();
					if (status.offline) throw (new StarIOPortException("Printer is offline"));

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					int lengthRead = 0;
					// A reply readStatus already captured during retreiveStatus is used instead of
					// a new read, and cleared once evaluated so it is not reused.
					if (pendingResponse != null) {
						response = pendingResponse;
						lengthRead = response.length;
					} else {
						lengthRead = readPort(response, 0, response.length);
					}

					// Shorter reads leave the query standing and the loop polls again until the
					// timeout.
					if (lengthRead >= 8) {
						int result = Util.a(response);
						pendingResponse = null;
						if (result == 0) break;

						// Send message again.
						writePort(s6, 0, s6.length);
					}

					if ((System.currentTimeMillis() - startTime) > timeout) {
						throw (new java.util.concurrent.TimeoutException("There was no response of the printer within the timeout period."));
					}
				}

			}

			// Written after either wait, whatever the emulation.
			byte [] s7 = {0x1b, 0x1d, 0x03, 0x03, 0x00, 0x00};
			writePort(s7, 0, s7.length);

		}catch(TimeoutException e){
			throw(new StarIOPortException( e.getMessage()) );
		}

		return status;
	}

	/**
	 * Writes the end command for the emulation and a follow-up, then waits at least 10 seconds,
	 * from endCheckedTimeoutMillis, for StarLine's etbCounter to reach 2 or for Util.a on ESCPOS
	 * replies to give 1. A StarLine printer going offline returns that status without error while
	 * the ESCPOS loop throws; every port error surfaces as "can not write to printer".
	 */
	@Override
	public StarPrinterStatus endCheckedBlock() throws StarIOPortException
	{
		StarPrinterStatus status = null;
		try {
			//------------------------------------------------------------------------
			// Step1 ~ 2
			//------------------------------------------------------------------------
			byte [] s12 = null;
			if("StarLine" == emulation){
				s12 = new byte[]{0x17};
			}else if("ESCPOS" == emulation){
				s12 = new byte[]{0x1b, 0x1d, 0x03, 0x01, 0x00, 0x00};
			}
			writePort(s12, 0, s12.length);

			//------------------------------------------------------------------------
			// Step3 ~ 4
			//------------------------------------------------------------------------
			byte [] s34 = {0x1b, 0x1d, 0x03, 0x04, 0x00, 0x00};
			writePort(s34, 0, s34.length);

			//------------------------------------------------------------------------
			// Step5 ~ 6
			//------------------------------------------------------------------------
			int timeout = this.endCheckedTimeoutMillis;
			if(timeout <= 10000) {
				timeout = 10000; // milliseconds
			}
			// The clock starts before the first status read, so that read counts against the
			// timeout.
			long startTime = System.currentTimeMillis() ;

			status = retreiveStatus();

			if("StarLine" == emulation) {
				// ETB Counter, wait until counted up
				while (true) {
					status = retreiveStatus();

					if (status.offline) {
						return status;
					}

					if (status.etbCounter == 2) break;

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if ((System.currentTimeMillis() - startTime) > timeout) {
						throw (new java.util.concurrent.TimeoutException("There was no response of the printer within the timeout period."));
					}
				}
			}
			else {
				byte[] s6 = {0x1b, 0x1d, 0x03, 0x00, 0, 0};
				byte[] response = new byte[10];

				// Send message to end transaction mode.
				writePort(s6, 0, s6.length);

				while(true) {

					status = retreiveStatus();
					if (status.offline) throw (new StarIOPortException("Printer is offline"));

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					int lengthRead = 0;
					if (pendingResponse != null) {
						response = pendingResponse;
						lengthRead = response.length;
					} else {
						lengthRead = readPort(response, 0, response.length);
					}

					if (lengthRead >= 8) {
						int result = Util.a(response);
						pendingResponse = null;
						if (result == 1) break;

						// Send message again.
						writePort(s6, 0, s6.length);
					}

					if ((System.currentTimeMillis() - startTime) > timeout) {
						throw (new java.util.concurrent.TimeoutException("There was no response of the printer within the timeout period."));
					}

				}
			}
		} catch (TimeoutException e) {
			throw(new StarIOPortException( e.getMessage()) );
		}  catch (StarIOPortException e) {
			throw(new StarIOPortException("can not write to printer"));
		}

		return status;
	}

	/**
	 * endCheckedBlock treats values of 10000 or less as 10000 ms.
	 */
	@Override
	public void setEndCheckedBlockTimeoutMillis(int timeoutMillis)
	{
		endCheckedTimeoutMillis = timeoutMillis;
		return;
	}

	/**
	 * <p>
	 * Lists the attached Star Micronics USB ports.
	 * @return List of communications port information.
	 * @throws StarIOPortException A communications port information could not be retrieved.
	 */
	public static ArrayList<PortInfo> listPorts(Context context) throws StarIOPortException{
		// Adds one PortInfo per pairing of an attached device with interfaces and a filtered sysfs
		// entry with the same bus and device number. The name is "USB:SN:" plus the serial, or
		// "USB:" plus the sysfs directory name when the serial is empty; connect resolves these by
		// its serial test and, for a name not made only of digits, its directory-name test.
		HashMap<String, HashMap<String, String>> usbInfo = getUsbDeviceInfo();

		// Duplicate non-empty serials make listing fail as connect would.
		if (hasDuplicateSerial()) {
			throw new StarIOPortException("USB serial number is duplicated.");
		}

		ArrayList<PortInfo> al = new ArrayList<PortInfo>();

		// Replaces any earlier static portListContext.
		portListContext = context;

		UsbManager usbManager = (UsbManager) portListContext.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		if(deviceList.isEmpty()) {
			throw new StarIOPortException("Cannot find printer");
		} else {
			Iterator<UsbDevice> deviceIter = deviceList.values().iterator();

			while (deviceIter.hasNext()) {
				UsbDevice ad = deviceIter.next();
				if (ad.getInterfaceCount() == 0) {
					continue;
				}

				// A device appears only if its bus and device number match a Star entry in sysfs.
				int device_no = deviceNumber(ad);

				for (String key : usbInfo.keySet()) {
					HashMap<String, String> info = usbInfo.get(key);

					int info_no = Integer.parseInt(info.get("devnum"));

					if (info_no == device_no && Integer.parseInt(info.get("busnum")) == busNumber(ad)) {
						PortInfo thePortInfo;

						if(info.get("serial").isEmpty()) {
							thePortInfo = new PortInfo("USB:"+info.get("USBPort"), "", (info.get("product")), " SN:" +info.get("serial"));
						}
						else {
							String portname = "USB:SN:" + info.get("serial");
							thePortInfo = new PortInfo(portname, "", (info.get("product")), " SN:" +info.get("serial"));
						}
						al.add(thePortInfo);
					}
				}
			}

		}
		return al;
	}

	/**
	 * Takes exactly the three characters after the last slash of the device path, e.g.
	 * "/dev/bus/usb/001/005" gives 5; fewer than three characters there throw.
	 */
	public static int deviceNumber(UsbDevice ad) {
		int index = ad.getDeviceName().lastIndexOf("/") + 1;
		return Integer.parseInt(ad.getDeviceName().substring(index, index + 3));
	}

	// Takes the path component before the device number, e.g. "/dev/bus/usb/001/005" gives 1.
	private static int busNumber(UsbDevice ad) {
		String name = ad.getDeviceName();
		int end = name.lastIndexOf("/");
		return Integer.parseInt(name.substring(name.lastIndexOf("/", end - 1) + 1, end));
	}

	/**
	 * Accepts case-insensitively the same three prefixes connect turns into a port mode.
	 */
	public static boolean isUsbPortName(String portName) {
		if (portName.toUpperCase().startsWith("USB:")) return true;
		else if (portName.toUpperCase().startsWith("USBVEN:")) return true;
		else if (portName.toUpperCase().startsWith("USBPRN:")) return true;
		return false;
	}

	//인터페이스 승인 여부 확인 함수
	public final boolean requestPermission(UsbDevice device) throws StarIOPortException
	{
		//인터페이스 승인이 안되어있으면 승인 요청 루틴 실행
		if (!usbManager.hasPermission(device))
		{
			// Both flags are reset so values from an earlier request cannot end the waits below.
			permissionReceived = false;
			permissionPending = false;
			
			// The receiver is registered on appContext for the action the pending intent carries,
			// so the dialog's reply reaches it.
			PendingIntent permissionIntent = PendingIntent.getBroadcast(appContext, 0, new Intent("com.StarMicronics.StarIO.USB_PERMISSION"), 0);
			IntentFilter filter = new IntentFilter("com.StarMicronics.StarIO.USB_PERMISSION");
			appContext.registerReceiver(permissionReceiver, filter);
			usbManager.requestPermission(device, permissionIntent);

			// First wait: polls hasPermission without sleeping until granted or timeoutMillis
			// pass.
			boolean permission = usbManager.hasPermission(device);

			long startTime = System.currentTimeMillis();

			while(!permission) {
				permission = usbManager.hasPermission(device);
				
				if((System.currentTimeMillis() - startTime) > timeoutMillis || permission) {
					break;
				}
			}

			// Second wait: sleeps 100 ms at a time until the receiver reports, permission is
			// granted, or a fresh deadline timeoutMillis away passes, so both waits together can
			// take about twice timeoutMillis.
			Calendar _calendar = Calendar.getInstance();
			_calendar.add(Calendar.MILLISECOND, timeoutMillis);

			//Check broadcast receiver
			while(!permissionReceived && !usbManager.hasPermission(device))
			{
				try
				{
					Thread.sleep(100);
				}
				catch(InterruptedException e)
				{
					throw new StarIOPortException("Firmware check firmware");
				}

				if(_calendar.before(Calendar.getInstance()))
				{
					break;
				}
			}

			// Wait while the permission dialog is pending.
			if(permissionPending)
			{
				// Ends only when permission is granted or the thread is interrupted.
				while(!usbManager.hasPermission(device))
				{
					try
					{
						Thread.sleep(100);
					}
					catch(InterruptedException e)
					{
						throw new StarIOPortException("Firmware check firmware");
					}
				}
			}

			// Reports the actual state, so a denied or timed-out request gives false.
			return usbManager.hasPermission(device);
		}
		// Already granted: nothing is registered and nothing waits.
		return true;
	}

	//컨펌창이 나타나고 있는 동안 대기한다.
	public static boolean setPermissionPending(UsbStarPort obj, boolean _val)
	{
		// Takes the instance explicitly and returns the value it stored.
		obj.permissionPending = _val;
		return _val;
	}

	public static boolean setPermissionReceived(UsbStarPort obj, boolean _val)
	{
		obj.permissionReceived= _val;
		return _val;
	}

	/**
	 * Gives the receiver that requestPermission registers.
	 */
	public static BroadcastReceiver getPermissionReceiver(UsbStarPort obj)
	{
		return obj.permissionReceiver;
	}
}
