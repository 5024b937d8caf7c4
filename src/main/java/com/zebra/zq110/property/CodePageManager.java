/*
 * Turns a string into the bytes a printer expects for a numeric code page. Each listed number maps
 * to one charset class passed to String.getBytes, while any other number ignores the code page and
 * picks EUC_KR, SHIFT_JIS, EUC_CN, BIG5 or the platform default from the device's default locale.
 * The class holds only constants and one static method, so calls share no state and need no order.
 */
package com.zebra.zq110.property;

import android.util.Log;

import com.zebra.zq110.ZQ110;
import com.zebra.zq110.charset.Cp437;
import com.zebra.zq110.charset.Cp737;
import com.zebra.zq110.charset.Cp775;
import com.zebra.zq110.charset.Cp850;
import com.zebra.zq110.charset.Cp852;
import com.zebra.zq110.charset.Cp855;
import com.zebra.zq110.charset.Cp857;
import com.zebra.zq110.charset.Cp858;
import com.zebra.zq110.charset.Cp860;
import com.zebra.zq110.charset.Cp862;
import com.zebra.zq110.charset.Cp863;
import com.zebra.zq110.charset.Cp864;
import com.zebra.zq110.charset.Cp865;
import com.zebra.zq110.charset.Cp866;
import com.zebra.zq110.charset.Cp928;
import com.zebra.zq110.charset.Farsi;
import com.zebra.zq110.charset.Katakana;
import com.zebra.zq110.charset.KhmerCambodia;
import com.zebra.zq110.charset.Latin9;
import com.zebra.zq110.charset.Thai11;
import com.zebra.zq110.charset.Thai14;
import com.zebra.zq110.charset.Thai16;
import com.zebra.zq110.charset.Thai18;
import com.zebra.zq110.charset.Thai42;
import com.zebra.zq110.charset.Windows1250;
import com.zebra.zq110.charset.Windows1251;
import com.zebra.zq110.charset.Windows1252;
import com.zebra.zq110.charset.Windows1253;
import com.zebra.zq110.charset.Windows1254;
import com.zebra.zq110.charset.Windows1255;
import com.zebra.zq110.charset.Windows1256;
import com.zebra.zq110.charset.Windows1257;
import com.zebra.zq110.charset.Windows1258;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * This class manages the character set to be used for printing.
 */
public final class CodePageManager {

	/** The log tag. */
	public static final String LOG_TAG = CodePageManager.class
			.getSimpleName();

	/** Whether debug logging is enabled. */
	public static final boolean DEBUG = ZQ110.D;

	/** The Constant DOUBLE_BYTE_FONT_KOREAN. */
	public static final byte DOUBLE_BYTE_FONT_KOREAN = 124;
	
	/** The Constant DOUBLE_BYTE_FONT_CHINESE_BIG5. */
	public static final byte DOUBLE_BYTE_FONT_CHINESE_BIG5 = 125;
	
	/** The Constant DOUBLE_BYTE_FONT_CHINESE_GB2312. */
	public static final byte DOUBLE_BYTE_FONT_CHINESE_GB2312 = 126;
	
	/** The Constant DOUBLE_BYTE_FONT_JAPANESE. */
	public static final byte DOUBLE_BYTE_FONT_JAPANESE = 127;

	/**
	 * Converts the string to byte array. For an unknown code page the
	 * character mapping is chosen from the default locale.
	 * 
	 * @param text
	 *            A string to be printed.
	 * @param codePage
	 *            The type of character set to be used for bytes conversion.
	 * @return A byte array of the given string.
	 */
	public static byte[] getBytes(String text, int codePage) {
		// Stays null only until a branch assigns it; every case and the default path, including
		// its exception handler, set it before the break.
		byte[] bytes = null;

		// Code page numbers are not contiguous: 6 to 15, 20, 32 and 43 to 46 have no case and fall
		// to the locale-based default, as does any negative or larger value.
		switch (codePage) {
		case 0:
			// Each case builds a new charset instance per call and encodes with
			// String.getBytes(Charset), which substitutes the charset's replacement bytes for
			// unmappable characters rather than throwing.
			bytes = text.getBytes(new Cp437());
			break;
		case 1:
			bytes = text.getBytes(new Katakana());
			break;
		case 2:
			bytes = text.getBytes(new Cp850());
			break;
		case 3:
			bytes = text.getBytes(new Cp860());
			break;
		case 4:
			bytes = text.getBytes(new Cp863());
			break;
		case 5:
			bytes = text.getBytes(new Cp865());
			break;
		case 16:
			bytes = text.getBytes(new Windows1252());
			break;
		case 17:
			bytes = text.getBytes(new Cp866());
			break;
		case 18:
			bytes = text.getBytes(new Cp852());
			break;
		case 19:
			bytes = text.getBytes(new Cp858());
			break;
		case 21:
			bytes = text.getBytes(new Cp862());
			break;
		case 22:
			bytes = text.getBytes(new Cp864());
			break;
		case 23:
			bytes = text.getBytes(new Thai42());
			break;
		case 24:
			bytes = text.getBytes(new Windows1253());
			break;
		case 25:
			bytes = text.getBytes(new Windows1254());
			break;
		case 26:
			bytes = text.getBytes(new Windows1257());
			break;
		case 27:
			bytes = text.getBytes(new Farsi());
			break;
		case 28:
			bytes = text.getBytes(new Windows1251());
			break;
		case 29:
			bytes = text.getBytes(new Cp737());
			break;
		case 30:
			bytes = text.getBytes(new Cp775());
			break;
		case 31:
			bytes = text.getBytes(new Thai14());
			break;
		case 33:
			bytes = text.getBytes(new Windows1255());
			break;
		case 34:
			bytes = text.getBytes(new Thai11());
			break;
		case 35:
			bytes = text.getBytes(new Thai18());
			break;
		case 36:
			bytes = text.getBytes(new Cp855());
			break;
		case 37:
			bytes = text.getBytes(new Cp857());
			break;
		case 38:
			bytes = text.getBytes(new Cp928());
			break;
		case 39:
			bytes = text.getBytes(new Thai16());
			break;
		case 40:
			bytes = text.getBytes(new Windows1256());
			break;
		case 41:
			bytes = text.getBytes(new Windows1258());
			break;
		case 42:
			bytes = text.getBytes(new KhmerCambodia());
			break;
		case 47:
			bytes = text.getBytes(new Windows1250());
			break;
		case 48:
			bytes = text.getBytes(new Latin9());
			break;
		default:
			// Only the default locale's language and country are read here; the requested code
			// page plays no further part.
			Locale locale = Locale.getDefault();
			String language = locale.getLanguage();
			String country = locale.getCountry();

			if (DEBUG) {
				Log.d(LOG_TAG, "Default Locale: " + locale + ", Language: "
						+ language + ", Country: " + country);
			}
			try {
				// Comparing to a Locale-built code keeps both sides in the normalized form
				// getLanguage returns, so a device locale of ko_KR selects EUC_KR.
				if (language.equals(new Locale("ko").getLanguage())) {
					bytes = text.getBytes("EUC_KR");

					if (DEBUG) {
						Log.d(LOG_TAG, "EUC_KR: "
								+ new String(bytes, "EUC_KR"));
					}
				} else if (language.equals(new Locale("ja").getLanguage())) {
					bytes = text.getBytes("SHIFT_JIS");

					if (DEBUG) {
						Log.d(LOG_TAG, "SHIFT_JIS: "
								+ new String(bytes, "SHIFT_JIS"));
					}
				} else if (language.equals(new Locale("zh").getLanguage())) {
					// Chinese uses EUC_CN only for country CN; zh_TW, zh_HK or zh with no country
					// all take BIG5.
					if (country.equals("CN")) {
						bytes = text.getBytes("EUC_CN");

						if (DEBUG) {
							Log.d(LOG_TAG, "EUC_CN: "
									+ new String(bytes, "EUC_CN"));
						}
					} else {
						bytes = text.getBytes("BIG5");

						if (DEBUG) {
							Log.d(LOG_TAG, "BIG5: "
									+ new String(bytes, "BIG5"));
						}
					}
				} else {
					// Any other language uses the platform default charset, whatever the requested
					// code page was.
					bytes = text.getBytes();
				}
			} catch (UnsupportedEncodingException e) {
				// If the runtime lacks the named encoding, the stack trace is printed and the
				// platform default charset is used instead, so a byte array is still returned.
				e.printStackTrace();
				bytes = text.getBytes();
			}
			break;
		}

		// Logging compares character count with byte count, which differ for multi-byte encodings
		// such as those chosen in the default branch.
		if (DEBUG && text != null) {
			Log.d(LOG_TAG,
					"Text length: " + text.length() + ", Bytes Length: "
							+ bytes.length);
		}
		return bytes;
	}

}
