/*
 * Wraps one printer connection in a single facade. Each public method logs when the static flag D
 * is set, builds a command byte array from Command constants and from the encoders in
 * BarCodeManager, BitmapManager and CodePageManager, and hands it to the one ServiceManager that
 * the constructor creates. Requests that expect a reply use the executeCommand overloads keyed by
 * a PROCESS_ constant, while plain output uses the byte-array overload with a response flag.
 * Problems found here (rejected barcode arguments, bitmap conversion errors, oversized images) are
 * posted as Handler messages carrying hashCode() rather than thrown. pageMode is the one field
 * these methods change after construction: setPageMode sets it, setStandardMode and formFeed clear
 * it. It decides whether text and 1D barcodes get a security-code prefix, whether QR codes get an
 * alignment prefix, and whether the print-area, vertical-position and direction calls send
 * anything at all.
 */
package com.zebra.zq110;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zebra.zq110.print.BarCodeManager;
import com.zebra.zq110.print.BitmapManager;
import com.zebra.zq110.property.CodePageManager;
import com.zebra.zq110.service.ServiceManager;
import com.zebra.zq110.utility.Command;
import com.zebra.zq110.utility.TripleDes;

import java.nio.ByteBuffer;

/**
 * This class is used to execute a series of tasks related to ZQ110 printer.
 *
 */
public class ZQ110 {

	// For logging
	public static final String TAG = "ZQ110";
	/**
	 * Static and non-final, so it starts false and is shared by every instance. Every Log call in
	 * the class, including the constructor's long device dump, runs only when it is true.
	 */
	public static boolean D;

	// Constants that indicate the current connection state
	public static final int STATE_NONE = 0;       // we're doing nothing
	public static final int STATE_CONNECTING = 1; // now initiating an outgoing connection
	public static final int STATE_CONNECTED = 2;  // now connected to a remote device

	// Message types sent to the Handler
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;
	public static final int MESSAGE_LOG = 6;
	public static final int MESSAGE_BLUETOOTH_DEVICE_SET = 7;
	public static final int MESSAGE_PRINT_COMPLETE = 8;
	public static final int MESSAGE_USB_DEVICE_SET = 10;
	public static final int MESSAGE_NETWORK_DEVICE_SET = 12;

	/**
	 * These three are the only message codes this class posts itself. Each goes out through
	 * handler.obtainMessage with obj set to Integer.valueOf(hashCode()), the same value given to
	 * ServiceManager at construction.
	 */
	public static final int MESSAGE_ERROR_INVALID_ARGUMENT = 13;
	public static final int MESSAGE_ERROR_OUT_OF_MEMORY = 14;
	public static final int MESSAGE_ERROR_NV_MEMORY_CAPACITY = 15;

	// Key names used in Handler message data
	public static final String KEY_STRING_DEVICE_NAME = "device_name";
	public static final String KEY_STRING_TOAST = "toast";
	public static final String KEY_STRING_MSR_TRACK1 = "msr_track1";
	public static final String KEY_STRING_MSR_TRACK2 = "msr_track2";
	public static final String KEY_STRING_MSR_TRACK3 = "msr_track3";
	public static final String KEY_STRING_PRINTER_ID = "printer_id";
	public static final String KEY_STRING_CODE_PAGE = "code_page";
	public static final String KEY_STRING_DIRECT_IO = "direct_io";

	public static final String EXECUTE_DIRECT_IO = "EXECUTE_DIRECT_IO";
	public static final String NV_IMAGE_KEY_CODES = "nv_image_key_codes";

	// Process types passed to the ServiceManager
	public static final int PROCESS_NONE = 0;
	/**
	 * These values pick the request kind on the executeCommand overloads that take an int first.
	 * The second argument is either an int (status, printer id, font) or a byte array (direct I/O,
	 * NV image, firmware path).
	 */
	public static final int PROCESS_RESPONSE = 1;
	public static final int PROCESS_GET_STATUS = 2;
	public static final int PROCESS_GET_STATUS1 = 3;
	public static final int PROCESS_GET_STATUS2 = 4;
	public static final int PROCESS_GET_PRINTER_ID = 5;
	public static final int PROCESS_AUTO_STATUS_BACK = 6;
	public static final int PROCESS_EXECUTE_DIRECT_IO = 7;
	public static final int PROCESS_SET_SINGLE_BYTE_FONT = 8;
	public static final int PROCESS_GET_NV_IMAGE_KEY_CODES = 9;
	public static final int PROCESS_DEFINE_NV_IMAGE = 10;
	public static final int PROCESS_REMOVE_NV_IMAGE = 11;
	public static final int PROCESS_UPDATE_FIRMWARE = 12;
	public static final int PROCESS_CONNECTED = 13;
	public static final int PROCESS_MSR_TRACK = 14;
	public static final int PROCESS_GET_BATTERY_STATUS = 15;
	public static final int PROCESS_GET_MSR_MODE = 16;
	public static final int PROCESS_GET_SENTINEL_CHARACTER1 = 17;
	public static final int PROCESS_GET_SENTINEL_CHARACTER2 = 18;
	public static final int PROCESS_GET_SENTINEL_CHARACTER3 = 19;

	public static final int MSR_MODE_TRACK123_COMMAND = 65;
	public static final int MSR_MODE_TRACK1_AUTO = 66;
	public static final int MSR_MODE_TRACK2_AUTO = 67;
	public static final int MSR_MODE_TRACK3_AUTO = 68;
	public static final int MSR_MODE_TRACK12_AUTO = 69;
	public static final int MSR_MODE_TRACK23_AUTO = 70;
	public static final int MSR_MODE_TRACK123_AUTO = 71;
	public static final int MSR_MODE_NOT_USED = 72;

	public static final int PRINTER_ID_FIRMWARE_VERSION = 65;
	public static final int PRINTER_ID_MANUFACTURER = 66;
	public static final int PRINTER_ID_PRINTER_MODEL = 67;
	public static final int PRINTER_ID_CODE_PAGE = 69;

	/**
	 * Horizontal multiples sit in the high nibble and vertical multiples in the low nibble, so the
	 * two can be OR-ed into one byte. For example, HORIZONTAL3 | VERTICAL2 = 0x20 | 0x01 = 0x21.
	 * printText writes the value as a single byte after Command.CHARACTER_SIZE.
	 */
	public static final int TEXT_SIZE_HORIZONTAL1 = 0 * 0x10;
	public static final int TEXT_SIZE_HORIZONTAL2 = 1 * 0x10;
	public static final int TEXT_SIZE_HORIZONTAL3 = 2 * 0x10;
	public static final int TEXT_SIZE_HORIZONTAL4 = 3 * 0x10;
	public static final int TEXT_SIZE_HORIZONTAL5 = 4 * 0x10;
	public static final int TEXT_SIZE_HORIZONTAL6 = 5 * 0x10;
	public static final int TEXT_SIZE_HORIZONTAL7 = 6 * 0x10;
	public static final int TEXT_SIZE_HORIZONTAL8 = 7 * 0x10;

	public static final int TEXT_SIZE_VERTICAL1 = 0;
	public static final int TEXT_SIZE_VERTICAL2 = 1;
	public static final int TEXT_SIZE_VERTICAL3 = 2;
	public static final int TEXT_SIZE_VERTICAL4 = 3;
	public static final int TEXT_SIZE_VERTICAL5 = 4;
	public static final int TEXT_SIZE_VERTICAL6 = 5;
	public static final int TEXT_SIZE_VERTICAL7 = 6;
	public static final int TEXT_SIZE_VERTICAL8 = 7;

	/**
	 * FONT_A is 0, so it means "neither the B nor the C bit is set". Attributes combine by OR:
	 * FONT_B | EMPHASIZED = 1 | 16 = 17 selects font B with emphasis.
	 */
	public static final int TEXT_ATTRIBUTE_FONT_A = 0;
	public static final int TEXT_ATTRIBUTE_FONT_B = 1;
	public static final int TEXT_ATTRIBUTE_FONT_C = 2;

	public static final int TEXT_ATTRIBUTE_UNDERLINE1 = 4;
	public static final int TEXT_ATTRIBUTE_UNDERLINE2 = 8;
	public static final int TEXT_ATTRIBUTE_EMPHASIZED = 16;
	public static final int TEXT_ATTRIBUTE_REVERSE = 32;

	public static final int ALIGNMENT_LEFT = 0;
	public static final int ALIGNMENT_CENTER = 1;
	public static final int ALIGNMENT_RIGHT = 2;

	public static final int BAR_CODE_UPC_A = 65;
	public static final int BAR_CODE_UPC_E = 66;
	public static final int BAR_CODE_EAN13 = 67;
	public static final int BAR_CODE_EAN8 = 68;
	public static final int BAR_CODE_CODE39 = 69;
	public static final int BAR_CODE_ITF = 70;
	public static final int BAR_CODE_CODABAR = 71;
	public static final int BAR_CODE_CODE93 = 72;
	public static final int BAR_CODE_CODE128 = 73;

	public static final int HRI_CHARACTER_NOT_PRINTED = 0;
	public static final int HRI_CHARACTERS_ABOVE_BAR_CODE = 1;
	public static final int HRI_CHARACTERS_BELOW_BAR_CODE = 2;
	public static final int HRI_CHARACTERS_ABOVE_AND_BELOW_BAR_CODE = 3;

	public static final int GS1_DATABAR_RSS14 = 50;
	public static final int GS1_DATABAR_RSS14_TRUNCATED = 51;
	public static final int GS1_DATABAR_RSS14_STACKED = 52;
	public static final int GS1_DATABAR_RSS14_STACKED_OMNI = 53;
	public static final int GS1_DATABAR_EAN13 = 58;
	public static final int GS1_DATABAR_EAN8 = 59;
	public static final int GS1_DATABAR_UCC_EAN128_CC_A_B = 60;
	public static final int GS1_DATABAR_UCC_EAN128_CC_C = 61;
	public static final int GS1_DATABAR_UPC_A = 56;
	public static final int GS1_DATABAR_UPC_E = 57;

	public static final int AZTEC_DATA_MODE = 0;
	public static final int AZTEC_GS1_MODE = 1;
	public static final int AZTEC_UNICODE_MODE = 2;

	public static final int QR_CODE_MODEL1 = 49;
	public static final int QR_CODE_MODEL2 = 50;
	public static final int QR_CODE_ERROR_CORRECTION_LEVEL_L = 48;
	public static final int QR_CODE_ERROR_CORRECTION_LEVEL_M = 49;
	public static final int QR_CODE_ERROR_CORRECTION_LEVEL_Q = 50;
	public static final int QR_CODE_ERROR_CORRECTION_LEVEL_H = 51;

	/**
	 * Width modes for printBitmap and defineNvImage. -1 asks for serviceManager.getMaxWidth(), and
	 * 0 or any other negative keeps the bitmap's own width.
	 */
	public static final int BITMAP_WIDTH_FULL = -1;
	public static final int BITMAP_WIDTH_NONE = 0;

	public static final int DIRECTION_0_DEGREE_ROTATION = 0;
	public static final int DIRECTION_90_DEGREE_ROTATION = 1;
	public static final int DIRECTION_180_DEGREE_ROTATION = 2;
	public static final int DIRECTION_270_DEGREE_ROTATION = 3;

	/**
	 * Several of these values span more than one bit: 0x0C = 0x04 | 0x08 and 0x60 = 0x40 | 0x20.
	 * So a test of the form (status & 0x0C) != 0 also matches COVER_OPEN or PAPER_FED alone;
	 * (status & mask) == mask requires every bit.
	 */
	public static final int STATUS_NORMAL = 0x0;
	public static final int STATUS_ERROR_OCCURRED = 0x40;
	public static final int STATUS_PRINTING_STOPPED = 0x20;
	public static final int STATUS_COVER_OPEN = 0x04;
	public static final int STATUS_PAPER_NEAR_END	 = 0x0C;
	public static final int STATUS_PAPER_NOT_PRESENT = 0x60;
	public static final int STATUS_PAPER_FED = 0x08;
	public static final int STATUS_BATTERY_FULL	= 0x30;
	public static final int STATUS_BATTERY_HIGH	= 0x31;
	public static final int STATUS_BATTERY_MIDDLE = 0x32;
	public static final int STATUS_BATTERY_LOW	= 0x33;

	/**
	 * NO_PAPER (0x0C) is the union of AUTO_RECOVERABLE_ERROR (0x04) and OFF_LINE (0x08), so a bit
	 * test for either of those also fires when NO_PAPER is reported.
	 */
	public static final int AUTO_STATUS_AUTO_RECOVERABLE_ERROR = 0x04;
	public static final int AUTO_STATUS_UNRECOVERABLE_ERROR = 0x02;
	public static final int AUTO_STATUS_COVER_OPEN = 0x20;
	public static final int AUTO_STATUS_NO_PAPER = 0x0C;
	public static final int AUTO_STATUS_OFF_LINE = 0x08;
	public static final int AUTO_STATUS_PAPER_FED = 0x40;

	// Code pages
	public static final byte CODE_PAGE_437_USA = 0x0;
	public static final byte CODE_PAGE_1251_CYRILLIC = 0x1C;
	public static final byte CODE_PAGE_850_MULTILINGUAL = 0x2;
	public static final byte CODE_PAGE_860_PORTUGUESE = 0x3;
	public static final byte CODE_PAGE_863_CANADIAN_FRENCH = 0x4;
	public static final byte CODE_PAGE_865_NORDIC = 0x5;
	public static final byte CODE_PAGE_852_LATIN2 = 0x12;
	public static final byte CODE_PAGE_866_CYRILLIC2 = 0x11;
	public static final byte CODE_PAGE_1252_LATIN1 = 0x10;
	public static final byte CODE_PAGE_KATAKANA = 0x1;
	public static final byte CODE_PAGE_THAI42 = 0x17;
	public static final byte CODE_PAGE_THAI11 = 0x22;
	public static final byte CODE_PAGE_THAI18 = 0x23;
	public static final byte CODE_PAGE_THAI14 = 0x1F;
	public static final byte CODE_PAGE_THAI16 = 0x27;
	public static final byte CODE_PAGE_1253_GREEK = 0x18;
	public static final byte CODE_PAGE_737_GREEK = 0x1D;
	public static final byte CODE_PAGE_928_GREEK = 0x26;
	public static final byte CODE_PAGE_1258_VIETNAM = 0x29;
	public static final byte CODE_PAGE_KHMER_CAMBODIA = 0x2A;
	public static final byte CODE_PAGE_1254_TURKISH = 0x19;
	public static final byte CODE_PAGE_857_TURKISH = 0x25;
	public static final byte CODE_PAGE_1257_BALTIC = 0x1A;
	public static final byte CODE_PAGE_775_BALTIC  = 0x1E;
	public static final byte CODE_PAGE_1250_CZECH = 0x2f;
	public static final byte CODE_PAGE_FARSI = 0x1b;
	public static final byte CODE_PAGE_1256_ARABIC = 0x28;
	public static final byte CODE_PAGE_1255_HEBREW_NEW_CODE = 0x21;
	public static final byte CODE_PAGE_862_HEBREW_DOS_CODE = 0x15;

	public static final byte CODE_PAGE_864_ARABIC = 0x16;
	public static final byte CODE_PAGE_855_CYRILLIC = 0x24;
	public static final byte CODE_PAGE_858_EURO = 0x13;

	public static final byte CODE_PAGE_LATIN9 = 0x30;

	// property
	public boolean pageMode;

	// handler
	public Handler handler;

	// wrapper
	public ServiceManager serviceManager;

	/**
	 * Constructor.
	 *
	 * @param context	The UI Activity Context
	 * @param handler	A Handler to send messages back to the UI Activity
	 */
	public ZQ110(Context context, Handler handler, Looper looper) {
		if (D) {
			Log.i(TAG, "+++ ZQ110 PRINTER +++");
			Log.d(TAG, "Build.VERSION.CODENAME: " + Build.VERSION.CODENAME +
					 "\nBuild.VERSION.INCREMENTAL: " + Build.VERSION.INCREMENTAL +
					 "\nBuild.VERSION.RELEASE: " + Build.VERSION.RELEASE +
					 "\nBuild.VERSION.SDK_INT: " + Build.VERSION.SDK_INT +
					 "\nBuild.BOARD: " + Build.BOARD +
					 "\nBuild.BOOTLOADER: " + Build.BOOTLOADER +
					 "\nBuild.BRAND: " + Build.BRAND +
					 "\nBuild.CPU_ABI: " + Build.CPU_ABI +
					 "\nBuild.CPU_ABI2: " + Build.CPU_ABI2 +
					 "\nBuild.DEVICE: " + Build.DEVICE +
					 "\nBuild.DISPLAY: " + Build.DISPLAY +
					 "\nBuild.FINGERPRINT: " + Build.FINGERPRINT +
					 "\nBuild.HARDWARE: " + Build.HARDWARE +
					 "\nBuild.HOST: " + Build.HOST +
					 "\nBuild.ID: " + Build.ID +
					 "\nBuild.MANUFACTURER: " + Build.MANUFACTURER +
					 "\nBuild.MODEL: " + Build.MODEL +
					 "\nBuild.PRODUCT: " + Build.PRODUCT +
					 "\nBuild.SERIAL: " + Build.SERIAL +
					 "\nBuild.TAGS: " + Build.TAGS +
					 "\nBuild.TIME: " + Build.TIME +
					 "\nBuild.TYPE: " + Build.TYPE +
					 "\nBuild.USER: " + Build.USER);
		}
		// Kept so this class can post its own error messages. The same handler is also passed to
		// ServiceManager below.
		this.handler = handler;
		
		// Passing hashCode() into ServiceManager lets its messages carry the same identifier that
		// this class puts in obj for its error messages.
		serviceManager = new ServiceManager(hashCode(), context, handler, looper);
	}

	public void automateStatusBack(boolean enable) {
		if (D) Log.i(TAG, "++ automateStatusBack(" + enable + ") ++");
		// Either command is sent with response false, so nothing here waits for the printer's
		// answer.
		if (enable) {
			serviceManager.executeCommand(Command.ENABLE_ASB, false);
		} else {
			serviceManager.executeCommand(Command.DISABLE_ASB, false);
		}
	}

	public void cancelMsrReaderMode() {
		if (D) Log.i(TAG, "++ cancelMsrReaderMode() ++");
		serviceManager.executeCommand(Command.MSR_CANCEL_READER_MODE, false);
	}

	public void clearMsrData() {
		if (D) Log.i(TAG, "++ clearMsrData() ++");
		serviceManager.clearMsrData();
	}

	public void connect(String address) {
		if (D) Log.i(TAG, "++ connect(" + address + ") ++");
		serviceManager.connect(address);
	}

	public void connect(String address, int port, int timeout) {
		if (D) Log.i(TAG, "++ connect(" + address + ", " + port + ", " + timeout + ") ++");
		serviceManager.connect(address, port, timeout);
	}

	public byte[] decryptTrackData(byte[] data) {
		if (D) Log.i(TAG, "++ decryptMsrData(" + data + ") ++");
		// The key depends on the model ServiceManager reports. A null key makes the method return
		// null without decrypting, so callers must handle a null result as well as TripleDes's own
		// output.
		String key = TripleDes.getKey(serviceManager.getPrinterModel());
		if(key == null) return null;
		else return TripleDes.decrypt(data, key);
	}

	public void defineNvImage(String filepath, int width, int dithering, int imageNumber) {
		if (D) Log.i(TAG, "++ defineNvImage(" + filepath + ", " + width + ", " + dithering + ", " + imageNumber + ") ++");
		
		// The image is decoded at full size (inSampleSize 1) in RGB_565. RGB_565 uses 2 bytes per
		// pixel instead of 4 for ARGB_8888, which halves the decoded size before conversion.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
		
		// BitmapFactory.decodeFile returns null when the file cannot be decoded, and the Bitmap
		// overload then returns without sending anything or posting a message.
		defineNvImage(bitmap, width, dithering, imageNumber);
	}

	public void disconnect() {
		if (D) Log.i(TAG, "++ disconnect() ++");
		// The DISABLE_ASB command is handed over before serviceManager.disconnect(). Swapping the
		// two lines would pass it to the service manager only after the disconnect call.
		automateStatusBack(false);
		serviceManager.disconnect();
	}

	public void executeAutomaticCalibration() {
		if (D) Log.i(TAG, "++ executeAutoCalibration() ++");
		serviceManager.executeCommand(Command.AUTOMATIC_CALIBRATION, false);
	}

	public void executeDirectIo(byte[] command, boolean response) {
		if (D) Log.i(TAG, "++ directIo(" + command + ", " + response + ") ++");
		// Null and empty commands are dropped silently, with no message to the handler.
		if (command == null) return;
		if (command.length == 0) return;
		
		// With response true the bytes go through the PROCESS_EXECUTE_DIRECT_IO request path.
		// Otherwise they are sent as plain output with no reply expected.
		if (response) {
			serviceManager.executeCommand(PROCESS_EXECUTE_DIRECT_IO, command);
		} else {
			serviceManager.executeCommand(command, false);
		}
	}

	public void findBluetoothPrinters() {
		if (D) Log.i(TAG, "++ findBluetoothPrinters() ++");
		serviceManager.findBluetoothPrinters();
	}

	public void findNetworkPrinters(int timeout) {
		serviceManager.findNetworkPrinters(timeout);
	}

	public void findUsbPrinters() {
		if (D) Log.d(TAG, "++ findUsbPrinters() ++");
		serviceManager.findUsbPrinters();
	}

	public void formFeed(boolean response) {
		if (D) Log.i(TAG, "++ formFeed(" + response + ") ++");
		
		// Any form feed leaves the local flag in standard mode, so later printText and
		// print1dBarcode calls add the security prefix again and page-mode-only setters stop
		// sending.
		if (pageMode) {
			pageMode = false;
		}
		serviceManager.executeCommand(Command.FORM_FEED, response);
	}

	public void getBatteryStatus() {
		if (D) Log.i(TAG, "++ getBatteryStatus() ++");
		// The 0 is a placeholder int for the PROCESS_ overload; the request kind alone selects the
		// battery query.
		serviceManager.executeCommand(PROCESS_GET_BATTERY_STATUS, 0);
	}

	public void getDefinedNvImageKeyCodes() {
		if (D) Log.i(TAG, "++ getDefinedNvImageKeyCodes() ++");
		serviceManager.executeCommand(PROCESS_GET_NV_IMAGE_KEY_CODES, 0);
	}

	public String getMacAddress() {
		if (D) Log.i(TAG, "++ getMacAddress() ++");
		return serviceManager.getMacAddress();
	}

	public void getMsrMode() {
		if (D) Log.i(TAG, "++ getMsrMode() ++");
		serviceManager.executeCommand(PROCESS_GET_MSR_MODE, 0);
	}

	public void getPrinterId(int id) {
		if (D) Log.i(TAG, "++ getPrinterId(" + id + ") ++");
		serviceManager.executeCommand(PROCESS_GET_PRINTER_ID, id);
	}

	/**
	 * Requests the printer status.
	 */
	public void getStatus() {
		if (D) Log.i(TAG, "++ getStatus() ++");
		// Uses PROCESS_GET_STATUS1, not PROCESS_GET_STATUS or PROCESS_GET_STATUS2.
		serviceManager.executeCommand(PROCESS_GET_STATUS1, 0);
	}

	public void initialize() {
		if (D) Log.i(TAG, "++ initialize() ++");
		serviceManager.executeCommand(Command.INITIALIZATION, false);
	}

	public void lineFeed(int lines, boolean response) {
		if (D) Log.i(TAG, "++ lineFeed(" + lines + ", " + response + ") ++");
		// The buffer holds exactly `lines` bytes, filled with one put of Command.LINE_FEED per
		// line. lines = 0 sends an empty array, and a negative count makes ByteBuffer.allocate
		// throw IllegalArgumentException.
		ByteBuffer data = ByteBuffer.allocate(lines);
		for (int i = 0; i < lines; ++i) {
			data.put(Command.LINE_FEED);
		}
		serviceManager.executeCommand(data.array(), response);
	}

    /**
	 * Print a 1D bar code from the Bar Code String provided.
	 *
	 * @param barcodeString The String to print out as a 1D bar code.
	 * @param barcodeType BAR_CODE_UPC_A, BAR_CODE_UPC_E, BAR_CODE_EAN13, BAR_CODE_EAN8, BAR_CODE_CODE39, BAR_CODE_ITF, BAR_CODE_CODABAR, BAR_CODE_CODE93, BAR_CODE_CODE128
	 * @param moduleWidth Module width
	 * @param alignmentType ALIGNMENT_LEFT, ALIGNMENT_CENTER, ALIGNMENT_RIGHT
	 * @param height Height of 1D bar code
	 * @param hriPosition HRI position
	 * @param response
	 */
	public void print1dBarcode(String barcodeString, int barcodeType, int moduleWidth, int alignmentType, int height, int hriPosition, boolean response) {
		if (D) Log.i(TAG, "++ print1dBarcode(" + barcodeString + ", " + barcodeType + ", " + moduleWidth + ", " + alignmentType + ", " + height + ", " + hriPosition + ") ++");
		
		// Null or empty input returns with no handler message, unlike encoder failures below.
		if (barcodeString == null) return;
		if (barcodeString.length() == 0) return;
		
		// Only the nine BAR_CODE_ constants reach the encoder. Any other type falls to default and
		// is ignored without a message.
		switch (barcodeType) {
			case BAR_CODE_UPC_A:
			case BAR_CODE_UPC_E:
			case BAR_CODE_EAN13:
			case BAR_CODE_EAN8:
			case BAR_CODE_CODE39:
			case BAR_CODE_ITF:
			case BAR_CODE_CODABAR:
			case BAR_CODE_CODE93:
			case BAR_CODE_CODE128:
				// The string is encoded with the platform default charset. Alignment, height and
				// HRI position are passed to the encoder rather than prefixed here.
				byte[] data = BarCodeManager.get1DBarCode(barcodeString.getBytes(), barcodeType, moduleWidth, alignmentType, height, hriPosition);
				// A null result from the encoder is reported as MESSAGE_ERROR_INVALID_ARGUMENT,
				// and nothing is sent.
				if (data == null) {
					handler.obtainMessage(MESSAGE_ERROR_INVALID_ARGUMENT, Integer.valueOf(hashCode())).sendToTarget();
					break;
				}
				
				// Outside page mode the buffer grows by the security code's length. With a 40-byte
				// barcode and a 6-byte code, capacity is 46.
				byte[] securityCode = null;
				int capacity = data.length;
				if (!pageMode) {
					securityCode = com.zebra.zq110.property.SecurityManager.getSecurityCode();
					capacity += securityCode.length;
				}
				
				// The order is fixed: the optional security code first, then the barcode bytes,
				// which fill the buffer exactly.
				ByteBuffer buffer = ByteBuffer.allocate(capacity);
				if (!pageMode) buffer.put(securityCode);
				buffer.put(data);
				
				serviceManager.executeCommand(buffer.array(), response);
				break;
			default:
				break;
		}
	}

	public void printAztec(String data, int alignment, int moduleSize, int mode, boolean response) {
		if (D) Log.i(TAG, "++ printAztec(" + data + ", " + alignment + ", " + moduleSize + ", " + mode + ", " + response + ") ++");
		// Default-charset bytes go to the Aztec encoder. The result is put into the buffer without
		// a null check.
		byte[] temp = BarCodeManager.getAztec(data.getBytes(), moduleSize, mode);
		
		// Room is reserved for ALIGNMENT_LEFT only, whichever alignment is written.
		// ALIGNMENT_CENTER and ALIGNMENT_RIGHT must therefore have the same length, or put would
		// throw BufferOverflowException (longer) or leave trailing zero bytes (shorter).
		ByteBuffer buffer = ByteBuffer.allocate(Command.ALIGNMENT_LEFT.length + temp.length);
		
		switch (alignment) {
			case ALIGNMENT_CENTER:
				buffer.put(Command.ALIGNMENT_CENTER);
				break;
				
			case ALIGNMENT_RIGHT:
				buffer.put(Command.ALIGNMENT_RIGHT);
				break;
				
			default:
				buffer.put(Command.ALIGNMENT_LEFT);
				break;
		}
		
		buffer.put(temp);
		
		serviceManager.executeCommand(buffer.array(), response);
	}

	public void printBitmap(String filepath, int alignment, int width, int dithering, boolean response) {
		if (D) Log.i(TAG, "++ printBitmap(" + filepath + ", " + alignment + ", " + width + ", " + dithering + ") ++");
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		try {
			// Decoding runs inside the try, so an OutOfMemoryError from decodeFile or from the
			// Bitmap overload becomes a MESSAGE_ERROR_OUT_OF_MEMORY message instead of
			// propagating.
			Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
			printBitmap(bitmap, alignment, width, dithering, response);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			handler.obtainMessage(ZQ110.MESSAGE_ERROR_OUT_OF_MEMORY, Integer.valueOf(hashCode())).sendToTarget();
		}
	}

	public void printDataMatrix(String data, int alignment, int mode, boolean response) {
		if (D) Log.i(TAG, "++ printDataMatrix(" + data + ", " + alignment + ", " + mode + ") ++");
		// Same layout as printAztec: an alignment command, then the encoded symbol, with the same
		// equal-length rule for the three alignment arrays.
		byte[] temp = BarCodeManager.getDataMatrix(data.getBytes(), mode);
		
		ByteBuffer buffer = ByteBuffer.allocate(Command.ALIGNMENT_LEFT.length + temp.length);
		
		switch (alignment) {
			case ALIGNMENT_CENTER:
				buffer.put(Command.ALIGNMENT_CENTER);
				break;
				
			case ALIGNMENT_RIGHT:
				buffer.put(Command.ALIGNMENT_RIGHT);
				break;
				
			default:
				buffer.put(Command.ALIGNMENT_LEFT);
				break;
		}
		
		buffer.put(temp);
		
		serviceManager.executeCommand(buffer.array(), response);
	}

	public void printGs1Databar(String data, int alignment, int product, int element, int element2, boolean response) {
		if (D) Log.i(TAG, "++ printGs1Databar(" + data + ", " + alignment + ", " + product + ", " + element + ", " + element2 + ", " + response + ") ++");
		// Same alignment-then-symbol layout. product selects the GS1 variant, and element and
		// element2 go to the encoder unchanged.
		byte[] temp = BarCodeManager.getGs1Databar(data.getBytes(), product, element, element2);
		
		ByteBuffer buffer = ByteBuffer.allocate(Command.ALIGNMENT_LEFT.length + temp.length);
		
		switch (alignment) {
			case ALIGNMENT_CENTER:
				buffer.put(Command.ALIGNMENT_CENTER);
				break;
				
			case ALIGNMENT_RIGHT:
				buffer.put(Command.ALIGNMENT_RIGHT);
				break;
				
			default:
				buffer.put(Command.ALIGNMENT_LEFT);
				break;
		}
		
		buffer.put(temp);
		
		serviceManager.executeCommand(buffer.array(), response);
	}

	/**
	 * Sends the specified image number to the printer to print.
	 *
	 * @param imageNumber The image number, 00-99.
	 */
	public void printNvImage(int imageNumber, boolean response) {
		if (D) Log.i(TAG, "++ printNvImage(" + imageNumber + ", " + response + ") ++");
		
		// Layout: NV_IMAGE_PRINT, two digit bytes, NV_IMAGE_PRINT_FOOTER. The capacity matches
		// these three parts exactly.
		ByteBuffer buffer = ByteBuffer.allocate(Command.NV_IMAGE_PRINT.length + 2 + Command.NV_IMAGE_PRINT_FOOTER.length);
		buffer.put(Command.NV_IMAGE_PRINT);
		// Each digit is turned into its ASCII character by adding 0x30, so image 7 becomes 0x30
		// 0x37 and 42 becomes 0x34 0x32. Numbers outside 0–99 yield bytes that are not digits.
		buffer.put((byte) (imageNumber / 10 + 0x30));
		buffer.put((byte) (imageNumber % 10 + 0x30));
		buffer.put(Command.NV_IMAGE_PRINT_FOOTER);
		
		serviceManager.executeCommand(buffer.array(), response);
	}

	public void printPdf417(String data, int alignment, int column, int moduleWidth, boolean response) {
		if (D) Log.i(TAG, "++ printPdf417(" + data + ", " + alignment + ", " + column + ", " + moduleWidth + ") ++");
		// Same alignment-then-symbol layout. column and moduleWidth go to the PDF417 encoder
		// unchanged.
		byte[] temp = BarCodeManager.getPdf417(data.getBytes(), column, moduleWidth);
		
		ByteBuffer buffer = ByteBuffer.allocate(Command.ALIGNMENT_LEFT.length + temp.length);
		
		switch (alignment) {
			case ALIGNMENT_CENTER:
				buffer.put(Command.ALIGNMENT_CENTER);
				break;
				
			case ALIGNMENT_RIGHT:
				buffer.put(Command.ALIGNMENT_RIGHT);
				break;
				
			default:
				buffer.put(Command.ALIGNMENT_LEFT);
				break;
		}
		
		buffer.put(temp);
		
		serviceManager.executeCommand(buffer.array(), response);
	}

	/**
	 * Print a QR Code from the QR Code String provided using the QR Code settings provided.
	 *
	 * @param qrCodeString The String to print out as a QR Code.
	 * @param alignmentType ALIGNMENT_LEFT, ALIGNMENT_CENTER, or ALIGNMENT_RIGHT
	 * @param qrCodeModel QR_CODE_MODEL1, QR_CODE_MODEL2
	 * @param moduleSize The size of the image to print out.
	 * @param response
	 */
	public void printQrCode(String qrCodeString, int alignmentType, int qrCodeModel, int moduleSize, boolean response) {
		if (D) Log.i(TAG, "++ printQrCode(" + qrCodeString + ", " + alignmentType + ", " + qrCodeModel + ", " + moduleSize + ", " + response + ") ++");
		// Delegates with error correction level L and passes response on as the final printBuffer
		// argument.
		printQrCode(qrCodeString, alignmentType, qrCodeModel, moduleSize, QR_CODE_ERROR_CORRECTION_LEVEL_L, response);
	}

	public void printSelfTest(boolean response) {
		if (D) Log.i(TAG, "++ printSelfTest ++");
		serviceManager.executeCommand(Command.SELF_TEST, response);
	}

	public void printText(String textString, int alignmentType, int textAttribute, int horizontalMultiple, boolean response) {
		if (D) Log.i(TAG, "++ printText(" + textString + ", " + alignmentType + ", " + textAttribute + ", " + horizontalMultiple + ", " + response + ") ++");
		if (textString == null) return;
		
		// Text is converted with the code page ServiceManager currently reports, not with the
		// platform charset.
		byte[] data = CodePageManager.getBytes(textString, serviceManager.getCodePage());
		byte[] securityCode = null;
		
		// The capacity counts every setting command by the length of one variant (font A,
		// underline off, emphasized off, reverse off), one size byte, the text, and one extra
		// byte. That extra byte is never written, so the array ends with 0x00. Each alternative
		// command must match its counted variant's length.
		int capacity = Command.ALIGNMENT_LEFT.length + Command.DEVICE_FONT_A.length + Command.UNDERLINE_OFF.length + Command.EMPHASIZED_OFF.length + Command.REVERSE_OFF.length + Command.CHARACTER_SIZE.length + 1 + data.length + 1;
		if (!pageMode) {
			securityCode = com.zebra.zq110.property.SecurityManager.getSecurityCode();
			capacity += securityCode.length;
		}
		
		ByteBuffer buffer = ByteBuffer.allocate(capacity);
		
		// The security code must come first. Alignment, font, underline, emphasis, reverse and
		// size follow in that order, then the text.
		if (!pageMode) buffer.put(securityCode);
		
		if (alignmentType == ALIGNMENT_CENTER) {
			buffer.put(Command.ALIGNMENT_CENTER);
		} else if (alignmentType == ALIGNMENT_RIGHT) {
			buffer.put(Command.ALIGNMENT_RIGHT);
		} else {
			buffer.put(Command.ALIGNMENT_LEFT);
		}
		// Font B is tested first, so attribute 3 (B and C bits both set) selects font B. Only a
		// value with bit 1 clear and bit 2 set yields font C.
		if ((textAttribute & TEXT_ATTRIBUTE_FONT_B) == TEXT_ATTRIBUTE_FONT_B) {
			buffer.put(Command.DEVICE_FONT_B);
		} else if ((textAttribute & TEXT_ATTRIBUTE_FONT_C) == TEXT_ATTRIBUTE_FONT_C) {
			buffer.put(Command.DEVICE_FONT_C);
		} else {
			buffer.put(Command.DEVICE_FONT_A);
		}
		
		// UNDERLINE1 (4) wins over UNDERLINE2 (8). For example, 12 gives a 1-dot underline.
		if ((textAttribute & TEXT_ATTRIBUTE_UNDERLINE1) == TEXT_ATTRIBUTE_UNDERLINE1) {
			buffer.put(Command.UNDERLINE_1DOT_THICK);
		} else if ((textAttribute & TEXT_ATTRIBUTE_UNDERLINE2) == TEXT_ATTRIBUTE_UNDERLINE2) {
			buffer.put(Command.UNDERLINE_2DOT_THICK);
		} else {
			buffer.put(Command.UNDERLINE_OFF);
		}
		
		if ((textAttribute & TEXT_ATTRIBUTE_EMPHASIZED) == TEXT_ATTRIBUTE_EMPHASIZED) {
			buffer.put(Command.EMPHASIZED_ON);
		} else {
			buffer.put(Command.EMPHASIZED_OFF);
		}
		
		if ((textAttribute & TEXT_ATTRIBUTE_REVERSE) == TEXT_ATTRIBUTE_REVERSE) {
			buffer.put(Command.REVERSE_ON);
		} else {
			buffer.put(Command.REVERSE_OFF);
		}
		
		// horizontalMultiple is cast to a byte, so only its low 8 bits are sent. For example, 0x21
		// selects horizontal 3 and vertical 2.
		buffer.put(Command.CHARACTER_SIZE);
		buffer.put((byte) horizontalMultiple);
		buffer.put(data);
		
		serviceManager.executeCommand(buffer.array(), response);
	}

	public void removeAllNvImage() {
		if (D) Log.i(TAG, "++ removeAllNvImage() ++");
		// Removes all images through the same PROCESS_REMOVE_NV_IMAGE request as removeNvImage,
		// but with the fixed NV_IMAGE_ALL_REMOVAL bytes.
		serviceManager.executeCommand(PROCESS_REMOVE_NV_IMAGE, Command.NV_IMAGE_ALL_REMOVAL);
	}

	public void removeNvImage(int imageNumber) {
		if (D) Log.i(TAG, "++ removeNvImage(" + imageNumber + ") ++");
		// NV_IMAGE_REMOVAL followed by the two ASCII digits of imageNumber, encoded as in
		// printNvImage.
		ByteBuffer buffer = ByteBuffer.allocate(Command.NV_IMAGE_REMOVAL.length + 2);
		buffer.put(Command.NV_IMAGE_REMOVAL);
		buffer.put((byte) (imageNumber / 10 + 0x30));
		buffer.put((byte) (imageNumber % 10 + 0x30));
		serviceManager.executeCommand(PROCESS_REMOVE_NV_IMAGE, buffer.array());
	}

	public void setAbsolutePrintPosition(int position) {
		if (D) Log.i(TAG, "++ setAbsolutePrintPosition(" + position + ") ++");
		ByteBuffer buffer = ByteBuffer.allocate(Command.ABSOLUTE_POSITION.length + 2);
		buffer.put(Command.ABSOLUTE_POSITION);
		// Little-endian: low byte then high byte. For example, 300 gives 300 % 256 = 44 and 300 /
		// 256 = 1. Only 0–65535 survive the two bytes intact.
		buffer.put((byte) (position % 256));
		buffer.put((byte) (position / 256));
		serviceManager.executeCommand(buffer.array(), false);
	}

	public void setAbsoluteVerticalPrintPosition(int position) {
		if (D) Log.i(TAG, "++ setAbsoluteVerticalPrintPosition(" + position + ") ++");
		
		// Nothing is sent unless pageMode is true; the call is silently skipped in standard mode.
		if (pageMode) {
			ByteBuffer buffer = ByteBuffer.allocate(Command.ABSOLUTE_VERTICAL_POSITION.length + 2);
			buffer.put(Command.ABSOLUTE_VERTICAL_POSITION);
			buffer.put((byte) (position % 256));
			buffer.put((byte) (position / 256));
			serviceManager.executeCommand(buffer.array(), false);
		}
	}

	public void setBlackMarkMode() {
		if (D) Log.i(TAG, "++ setBlackMarkMode() ++");
		serviceManager.executeCommand(Command.BLACK_MARK_MODE, false);
	}

	public void setMsrReaderMode() {
		if (D) Log.i(TAG, "++ setMsrReaderMode() ++");
		serviceManager.executeCommand(Command.MSR_SET_123TRACK_READER_MODE, false);
	}

	public void setPageMode() {
		if (D) Log.i(TAG, "++ setPageMode() ++");
		pageMode = true;
		serviceManager.executeCommand(Command.PAGE_MODE, false);
	}

	public void setPrintArea(int x, int y, int width, int height) {
		if (D) Log.i(TAG, "++ setPrintArea(" + x + ", " + y + ", " + width + ", " + height + ") ++");
		
		if (pageMode) {
			// PRINT_AREA followed by eight bytes: x, y, width and height, each low byte first. For
			// example, width 384 gives 0x80 0x01.
			ByteBuffer buffer = ByteBuffer.allocate(Command.PRINT_AREA.length + 8);
			buffer.put(Command.PRINT_AREA);
			buffer.put((byte) (x % 256));
			buffer.put((byte) (x / 256));
			buffer.put((byte) (y % 256));
			buffer.put((byte) (y / 256));
			buffer.put((byte) (width % 256));
			buffer.put((byte) (width / 256));
			buffer.put((byte) (height % 256));
			buffer.put((byte) (height / 256));
			serviceManager.executeCommand(buffer.array(), false);
		}
	}

	public void setPrintDirection(int direction) {
		if (D) Log.i(TAG, "++ setPrintDirection(" + direction + ") ++");
		
		if (pageMode) {
			// Rotation 1 sends bottom-to-top, 2 right-to-left and 3 top-to-bottom. Any other
			// value, including 0, sends left-to-right. Nothing is sent outside page mode.
			switch (direction) {
				case DIRECTION_90_DEGREE_ROTATION:
					serviceManager.executeCommand(Command.PRINT_DIRECION_BOTTOM_TO_TOP, false);
					break;
				case DIRECTION_180_DEGREE_ROTATION:
					serviceManager.executeCommand(Command.PRINT_DIRECION_RIGHT_TO_LEFT, false);
					break;
				case DIRECTION_270_DEGREE_ROTATION:
					serviceManager.executeCommand(Command.PRINT_DIRECION_TOP_TO_BOTTOM, false);
					break;
				default:
					serviceManager.executeCommand(Command.PRINT_DIRECION_LEFT_TO_RIGHT, false);
					break;
			}
		}
	}

	public void setReceiptMode() {
		if (D) Log.i(TAG, "++ setReceiptMode() ++");
		serviceManager.executeCommand(Command.RECEIPT_MODE, false);
	}

	public void setSingleByteFont(int font) {
		if (D) Log.i(TAG, "++ setSingleByteFont(" + font + ") ++");
		serviceManager.executeCommand(PROCESS_SET_SINGLE_BYTE_FONT, font);
	}

	public void setStandardMode() {
		if (D) Log.i(TAG, "++ setStandardMode() ++");
		// The flag is cleared before the command is sent, matching formFeed. setReceiptMode and
		// setBlackMarkMode leave the flag untouched.
		pageMode = false;
		serviceManager.executeCommand(Command.STANDARD_MODE, false);
	}

	public void updateFirmware(String filepath) {
		if (D) Log.i(TAG, "++ updateFirmware(" + filepath + ") ++");
		// Only the default-charset bytes of the path string are handed over; this method does not
		// read the file.
		serviceManager.executeCommand(PROCESS_UPDATE_FIRMWARE, filepath.getBytes());
	}

	public void printQrCode(String qrCodeString, int alignmentType, int qrCodeModel, int moduleSize, int errorCorrectionLevel, boolean printBuffer) {
		if (D) Log.i(TAG, "++ printQrCode(" + qrCodeString + ", " + alignmentType + ", " + qrCodeModel + ", " + moduleSize + ", " + errorCorrectionLevel + ", " + printBuffer + ") ++");
		// The encoder's final argument is fixed at 0. A null result is reported as
		// MESSAGE_ERROR_INVALID_ARGUMENT, and nothing is sent.
		byte[] temp = BarCodeManager.getQrCode(qrCodeString.getBytes(), qrCodeModel, moduleSize, errorCorrectionLevel, 0);
		
		if (temp == null) {
			handler.obtainMessage(MESSAGE_ERROR_INVALID_ARGUMENT, Integer.valueOf(hashCode())).sendToTarget();
			return;
		}
		
		int capacity = temp.length;
		
		// In page mode no alignment command is added and alignmentType is ignored. The buffer then
		// holds only the QR bytes.
		if (!pageMode) capacity += Command.ALIGNMENT_LEFT.length;
		
		ByteBuffer buffer = ByteBuffer.allocate(capacity);
		
		if (!pageMode) {
			switch (alignmentType) {
				case ALIGNMENT_CENTER:
					buffer.put(Command.ALIGNMENT_CENTER);
					break;
					
				case ALIGNMENT_RIGHT:
					buffer.put(Command.ALIGNMENT_RIGHT);
					break;
					
				default:
					buffer.put(Command.ALIGNMENT_LEFT);
					break;
			}
		}
		
		buffer.put(temp);
		
		serviceManager.executeCommand(buffer.array(), printBuffer);
	}

	public void connect() {
		if (D) Log.i(TAG, "++ connect() ++");
		serviceManager.connect();
	}

	public void defineNvImage(Bitmap bitmap, int width, int dithering, int imageNumber) {
		if (D) Log.i(TAG, "++ defineNvImage(" + bitmap + ", " + width + ", " + dithering + ", " + imageNumber + ") ++");
		if (bitmap == null) return;
		
		// Width selection: -1 takes the maximum, 0 or any other negative takes the bitmap's own
		// width, and anything else is used as given. For example, width 800 with max 576 ends at
		// 576 after the clamp below.
		int max = serviceManager.getMaxWidth();
		int bitmapWidth;
		if (width == BITMAP_WIDTH_FULL) {
			bitmapWidth = max;
		} else if (width == BITMAP_WIDTH_NONE || width < 0) {
			bitmapWidth = bitmap.getWidth();
		} else {
			bitmapWidth = width;
		}
		
		if (bitmapWidth > max) bitmapWidth = max;
		
		
		byte[] data;
		
		// Any RuntimeException from the conversion, whatever its cause, is logged and reported as
		// MESSAGE_ERROR_OUT_OF_MEMORY.
		try {
			data = BitmapManager.bitmap2printerData(bitmap, bitmapWidth, dithering, 0);
		} catch (RuntimeException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
			handler.obtainMessage(MESSAGE_ERROR_OUT_OF_MEMORY, Integer.valueOf(hashCode())).sendToTarget();
			return;
		}
		
		// Converted data above 65535 bytes is refused with MESSAGE_ERROR_NV_MEMORY_CAPACITY before
		// any buffer is built.
		if (data.length > 65535) {
			handler.obtainMessage(MESSAGE_ERROR_NV_MEMORY_CAPACITY, Integer.valueOf(hashCode())).sendToTarget();
			return;
		}
		
		// The height comes from BitmapManager for the chosen width, so it follows any scaling the
		// conversion applies.
		int bitmapHeight = BitmapManager.getBitmapHeight(bitmap, bitmapWidth);
		
		if (D) Log.d(TAG, "data.length: " + data.length + ", width: " + bitmapWidth + ", height: " + bitmapHeight);
		
		// The capacity is the sum of: the definition prefix, 2 length bytes, the function bytes, 2
		// image-number digits, the byte 1, 4 bytes of width and height, the byte 49, and the image
		// data. The buffer is filled to exactly this size.
		int capacity = Command.NV_IMAGE_DEFINITION.length + 2 + Command.NV_IMAGE_DEFINITION_FUNCTION.length + 2 + 1 + 4 + 1 + data.length;
		
		if (D) Log.d(TAG, "capacity: " + capacity);
		
		ByteBuffer buffer = ByteBuffer.allocate(capacity);
		buffer.put(Command.NV_IMAGE_DEFINITION);
		// The length field stores the total minus 5, low byte first. For example, a total of 1020
		// gives 1015, written as 247 and 3 (3 × 256 + 247).
		capacity -= 5;
		buffer.put((byte) (capacity % 256));
		buffer.put((byte) (capacity / 256));
		buffer.put(Command.NV_IMAGE_DEFINITION_FUNCTION);
		// The image number is written as two ASCII digits, as in printNvImage and removeNvImage.
		buffer.put((byte) (imageNumber / 10 + 0x30));
		buffer.put((byte) (imageNumber % 10 + 0x30));
		// The fixed bytes 1 and 49 surround the little-endian width and height. For example, width
		// 576 is written as 64 then 2.
		buffer.put((byte) 1);
		buffer.put((byte) (bitmapWidth % 256));
		buffer.put((byte) (bitmapWidth / 256));
		buffer.put((byte) (bitmapHeight % 256));
		buffer.put((byte) (bitmapHeight / 256));
		buffer.put((byte) 49);
		buffer.put(data);
		
		serviceManager.executeCommand(PROCESS_DEFINE_NV_IMAGE, buffer.array());
	}

	public void connect(UsbDevice device) {
		if (D) Log.i(TAG, "++ connect(" + device + ") ++");
		serviceManager.connect(device);
	}

	public void printBitmap(Bitmap bitmap, int alignment, int width, int dithering, boolean response) {
		if (D) Log.i(TAG, "++ printBitmap(" + bitmap + ", " + alignment + ", " + width + ", " + dithering + ") ++");
		if (bitmap == null) return;
		
		// The width rules and the max clamp are the same as in defineNvImage.
		int max = serviceManager.getMaxWidth();
		int bitmapWidth;
		if (width == BITMAP_WIDTH_FULL) {
			bitmapWidth = max;
		} else if (width == BITMAP_WIDTH_NONE || width < 0) {
			bitmapWidth = bitmap.getWidth();
		} else {
			bitmapWidth = width;
		}
		
		if (bitmapWidth > max) bitmapWidth = max;
		
		
		byte[] data;
		
		try {
			data = BitmapManager.bitmap2printerData(bitmap, bitmapWidth, dithering, 0);
		} catch (RuntimeException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
			handler.obtainMessage(MESSAGE_ERROR_OUT_OF_MEMORY, Integer.valueOf(hashCode())).sendToTarget();
			return;
		}
		
		// The limit here is 196480 bytes rather than the 65535 of defineNvImage, but it reports
		// the same MESSAGE_ERROR_NV_MEMORY_CAPACITY code.
		if (data.length > 196480) {
			handler.obtainMessage(MESSAGE_ERROR_NV_MEMORY_CAPACITY, Integer.valueOf(hashCode())).sendToTarget();
			return;
		}
		
		int bitmapHeight = BitmapManager.getBitmapHeight(bitmap, bitmapWidth);
		
		// Alignment, raster command, 4 size bytes and data fill the buffer exactly, given that the
		// three alignment arrays share ALIGNMENT_LEFT's length.
		ByteBuffer buffer = ByteBuffer.allocate(Command.ALIGNMENT_LEFT.length + Command.RASTER_BIT_IMAGE_NORMAL.length + 4 + data.length);
		
		switch (alignment) {
			case ALIGNMENT_CENTER:
				buffer.put(Command.ALIGNMENT_CENTER);
				break;
				
			case ALIGNMENT_RIGHT:
				buffer.put(Command.ALIGNMENT_RIGHT);
				break;
				
			default:
				buffer.put(Command.ALIGNMENT_LEFT);
				break;
		}
		buffer.put(Command.RASTER_BIT_IMAGE_NORMAL);
		// The header stores BitmapManager.bytesOfWidth(bitmapWidth), not the pixel width, then the
		// height. Each is two little-endian bytes.
		buffer.put((byte) (BitmapManager.bytesOfWidth(bitmapWidth) % 256));
		buffer.put((byte) (BitmapManager.bytesOfWidth(bitmapWidth) / 256));
		buffer.put((byte) (bitmapHeight % 256));
		buffer.put((byte) (bitmapHeight / 256));
		buffer.put(data);
		
		serviceManager.executeCommand(buffer.array(), response);
	}
}
