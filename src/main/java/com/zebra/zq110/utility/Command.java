package com.zebra.zq110.utility;

/**
 * The ESC/POS command bytes that ZQ110, ServiceManager and PrinterHandler send to the printer.
 * Commands taking values (code page, size, positions, image numbers) are followed by them.
 */
public final class Command {
	public static final byte LINE_FEED = 0x0A;
	public static final byte[] FORM_FEED = {0x0C};
	public static final byte[] INITIALIZATION = {0x1B, 0x40};
	public static final byte[] SELF_TEST = {0x1D, 0x28, 0x41, 0x02, 0x00, 0x00, 0x02};

	// ESC a n: all three have the same length, as ZQ110 reserves ALIGNMENT_LEFT.length for any
	public static final byte[] ALIGNMENT_LEFT = {0x1B, 0x61, 0x00};
	public static final byte[] ALIGNMENT_CENTER = {0x1B, 0x61, 0x01};
	public static final byte[] ALIGNMENT_RIGHT = {0x1B, 0x61, 0x02};

	public static final byte[] DEVICE_FONT_A = {0x1B, 0x4D, 0x00};
	public static final byte[] DEVICE_FONT_B = {0x1B, 0x4D, 0x01};
	public static final byte[] DEVICE_FONT_C = {0x1B, 0x4D, 0x02};
	public static final byte[] UNDERLINE_OFF = {0x1B, 0x2D, 0x00};
	public static final byte[] UNDERLINE_1DOT_THICK = {0x1B, 0x2D, 0x01};
	public static final byte[] UNDERLINE_2DOT_THICK = {0x1B, 0x2D, 0x02};
	public static final byte[] EMPHASIZED_OFF = {0x1B, 0x45, 0x00};
	public static final byte[] EMPHASIZED_ON = {0x1B, 0x45, 0x01};
	public static final byte[] REVERSE_OFF = {0x1D, 0x42, 0x00};
	public static final byte[] REVERSE_ON = {0x1D, 0x42, 0x01};
	// GS ! n: followed by the size byte
	public static final byte[] CHARACTER_SIZE = {0x1D, 0x21};
	// ESC t n: followed by the code page number
	public static final byte[] CHARACTER_CODE_PAGE = {0x1B, 0x74};

	// GS a n: automatic status back on (all statuses) or off
	public static final byte[] ENABLE_ASB = {0x1D, 0x61, (byte) 0xFF};
	public static final byte[] DISABLE_ASB = {0x1D, 0x61, 0x00};
	// DLE EOT n: real-time status
	public static final byte[] REAL_TIME_OFF_LINE_STATUS = {0x10, 0x04, 0x02};
	public static final byte[] REAL_TIME_PAPER_ROLL_SENSOR_STATUS = {0x10, 0x04, 0x04};
	public static final byte[] BATTERY_STATUS = {0x1B, 0x76};

	// GS I n: printer information
	public static final byte[] PRINTER_ID_MODEL_ID = {0x1D, 0x49, 0x01};
	public static final byte[] PRINTER_ID_FIRMWARE_VERSION = {0x1D, 0x49, 0x41};
	public static final byte[] PRINTER_ID_MANUFACTURER = {0x1D, 0x49, 0x42};
	public static final byte[] PRINTER_ID_PRINTER_MODEL = {0x1D, 0x49, 0x43};
	public static final byte[] PRINTER_ID_CODE_PAGE = {0x1D, 0x49, 0x45};

	// Page mode: ESC L enters, ESC S returns to standard mode
	public static final byte[] PAGE_MODE = {0x1B, 0x4C};
	public static final byte[] STANDARD_MODE = {0x1B, 0x53};
	// ESC W: followed by x, y, width and height, two bytes each
	public static final byte[] PRINT_AREA = {0x1B, 0x57};
	// ESC $ and GS $: followed by the position in two bytes
	public static final byte[] ABSOLUTE_POSITION = {0x1B, 0x24};
	public static final byte[] ABSOLUTE_VERTICAL_POSITION = {0x1D, 0x24};
	// ESC T n: print direction in page mode
	public static final byte[] PRINT_DIRECION_LEFT_TO_RIGHT = {0x1B, 0x54, 0x00};
	public static final byte[] PRINT_DIRECION_BOTTOM_TO_TOP = {0x1B, 0x54, 0x01};
	public static final byte[] PRINT_DIRECION_RIGHT_TO_LEFT = {0x1B, 0x54, 0x02};
	public static final byte[] PRINT_DIRECION_TOP_TO_BOTTOM = {0x1B, 0x54, 0x03};

	// Paper: receipt (continuous) or black mark label, and the sensor calibration
	public static final byte[] RECEIPT_MODE = {0x1D, 0x28, 0x45, 0x03, 0x00, 0x05, 0x31, 0x00};
	public static final byte[] BLACK_MARK_MODE = {0x1D, 0x28, 0x45, 0x03, 0x00, 0x05, 0x31, 0x01};
	public static final byte[] AUTOMATIC_CALIBRATION = {0x1D, 0x28, 0x45, 0x02, 0x00, 0x07, 0x31};

	// GS v 0 m: followed by xL xH yL yH and the raster data
	public static final byte[] RASTER_BIT_IMAGE_NORMAL = {0x1D, 0x76, 0x30, 0x00};

	// GS ( L: NV graphics. Definition: pL pH follow, then m fn a, key code, b, size, colour, data
	public static final byte[] NV_IMAGE_DEFINITION = {0x1D, 0x28, 0x4C};
	public static final byte[] NV_IMAGE_DEFINITION_FUNCTION = {0x30, 0x43, 0x30};
	public static final byte[] NV_IMAGE_KEY_CODE_LIST = {0x1D, 0x28, 0x4C, 0x04, 0x00, 0x30, 0x40, 0x4B, 0x43};
	public static final byte[] NV_IMAGE_ALL_REMOVAL = {0x1D, 0x28, 0x4C, 0x05, 0x00, 0x30, 0x41, 0x43, 0x4C, 0x52};
	// Followed by the two key code digits
	public static final byte[] NV_IMAGE_REMOVAL = {0x1D, 0x28, 0x4C, 0x04, 0x00, 0x30, 0x42};
	// Followed by the two key code digits and the footer (horizontal and vertical scale)
	public static final byte[] NV_IMAGE_PRINT = {0x1D, 0x28, 0x4C, 0x06, 0x00, 0x30, 0x45};
	public static final byte[] NV_IMAGE_PRINT_FOOTER = {0x01, 0x01};

	// GS ( E: magnetic card reader mode and the settings it replies with ("7" replies)
	public static final byte[] MSR_SET_123TRACK_READER_MODE = {0x1D, 0x28, 0x45, 0x03, 0x00, 0x0C, 0x41, 0x01};
	public static final byte[] MSR_CANCEL_READER_MODE = {0x1D, 0x28, 0x45, 0x03, 0x00, 0x0C, 0x41, 0x00};
	public static final byte[] MSR_SETTING_VALUE = {0x1D, 0x28, 0x45, 0x02, 0x00, 0x06, 0x0C};
	public static final byte[] SENTINEL_CHARACTER_TRACK1 = {0x1D, 0x28, 0x45, 0x03, 0x00, 0x06, 0x0D, 0x31};
	public static final byte[] SENTINEL_CHARACTER_TRACK2 = {0x1D, 0x28, 0x45, 0x03, 0x00, 0x06, 0x0D, 0x32};
	public static final byte[] SENTINEL_CHARACTER_TRACK3 = {0x1D, 0x28, 0x45, 0x03, 0x00, 0x06, 0x0D, 0x33};

	private Command() {
	}
}
