package ObmeRio;

import java.util.Arrays;
import java.util.List;

/**
 * What the supported HPRT mobile printers can do, by model name, and whether the port is open.
 * They take ESC/POS commands, read 24-dot rows, report paper and battery, print 1D and 2D (GS ( k)
 * bar codes, and have no cutter, black mark sensor, line drawing, mini font or curved text.
 */
public class HPRTPrinter {
	public static final List<String> SUPPORTED = Arrays.asList("HPRT MPT-II", "HPRT MPT-III");
	// DLE EOT 4 answers 0x12 when the paper is present
	public static final int NORMAL_STATE_CODE = 0x12;
	public boolean blnPortOpen = false;

	public boolean isSupported(String model) {
		return model != null && SUPPORTED.contains(model);
	}

	public boolean CapRead24Rows(String model) {
		return isSupported(model);
	}

	public boolean CapPaperCut(String model) {
		return false;
	}

	public boolean CapRemainingPower(String model) {
		return isSupported(model);
	}

	public boolean CapPrintBK(String model) {
		return false;
	}

	public boolean CapPrintHLine(String model) {
		return false;
	}

	public boolean CapPrintBarcode(String model) {
		return isSupported(model);
	}

	public boolean CapPrintBarcode2(String model) {
		return isSupported(model);
	}

	public boolean CapPrintMiniFont(String model) {
		return false;
	}

	public boolean CapPrintCurveText(String model) {
		return false;
	}

	// 1: the paper state is asked with DLE EOT 4 and answered in one byte
	public int GetPrinterStateCodeType(String model) {
		return 1;
	}

	public int GetPrinterNormalStateCode(String model) {
		return NORMAL_STATE_CODE;
	}

	// "" means the standard ESC/POS GS ( k commands
	public String GetPrintBarcode2Type(String model) {
		return "";
	}

	public String GetSDKSupportPrinter() {
		return String.join(",", SUPPORTED);
	}
}
