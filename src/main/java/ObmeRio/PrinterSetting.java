package ObmeRio;

/**
 * Builds the ESC/POS command of each kind PRTAndroidPrint sends. MakeComm returns the command and
 * puts its length in length[0].
 */
public class PrinterSetting {
	public static final int FORMAT_BOLD = 0x08;
	public static final int FORMAT_UNDERLINE = 0x80;
	public static final int FORMAT_INVERT = 0x100;
	public static final int FORMAT_UPSIDE_DOWN = 0x200;

	/**
	 * Kinds: 0 reset, 1 feed n lines, 2 left margin, 3 feed n dots, 4 reverse on/off, 5 line
	 * spacing (param2 1: default), 6 alignment, 7 double strike, 8 bar code header (type,
	 * length), 10 bar code width, 11 bar code height, 12 HRI position, 13 print format
	 * (MakeFormat), 0x12 page absolute x, 0x13 page absolute y, 0x14 page relative x, 0x15 page
	 * relative y, 17 rotate 90 degrees.
	 */
	public byte[] MakeComm(int kind, int param1, int param2, byte[] length) {
		byte low = (byte) (param1 & 0xFF);
		byte high = (byte) ((param1 >> 8) & 0xFF);
		byte[] cmd;
		switch (kind) {
			case 0: cmd = new byte[]{0x1B, 0x40}; break;
			case 1: cmd = new byte[]{0x1B, 0x64, low}; break;
			case 2: cmd = new byte[]{0x1D, 0x4C, low, high}; break;
			case 3: cmd = new byte[]{0x1B, 0x4A, low}; break;
			case 4: cmd = new byte[]{0x1D, 0x42, low}; break;
			case 5: cmd = param2 == 1 ? new byte[]{0x1B, 0x32} : new byte[]{0x1B, 0x33, low}; break;
			case 6: cmd = new byte[]{0x1B, 0x61, low}; break;
			case 7: cmd = new byte[]{0x1B, 0x47, low}; break;
			case 8: cmd = new byte[]{0x1D, 0x6B, low, (byte) param2}; break;
			case 10: cmd = new byte[]{0x1D, 0x77, low}; break;
			case 11: cmd = new byte[]{0x1D, 0x68, low}; break;
			case 12: cmd = new byte[]{0x1D, 0x48, low}; break;
			case 13: cmd = new byte[]{0x1B, 0x21, (byte) (param1 & (FORMAT_BOLD | FORMAT_UNDERLINE)),
					0x1D, 0x42, (byte) ((param1 & FORMAT_INVERT) != 0 ? 1 : 0),
					0x1B, 0x7B, (byte) ((param1 & FORMAT_UPSIDE_DOWN) != 0 ? 1 : 0)}; break;
			case 0x12: cmd = new byte[]{0x1B, 0x24, low, high}; break;
			case 0x13: cmd = new byte[]{0x1D, 0x24, low, high}; break;
			case 0x14: cmd = new byte[]{0x1B, 0x5C, low, high}; break;
			case 0x15: cmd = new byte[]{0x1D, 0x5C, low, high}; break;
			case 17: cmd = new byte[]{0x1B, 0x56, low}; break;
			default: cmd = new byte[0]; break;
		}
		length[0] = (byte) cmd.length;
		return cmd;
	}

	// Italic has no ESC/POS command on these printers and is not printed
	public int MakeFormat(boolean bold, boolean italic, boolean underline, boolean invert, boolean upsideDown) {
		int format = 0;
		if (bold) format |= FORMAT_BOLD;
		if (underline) format |= FORMAT_UNDERLINE;
		if (invert) format |= FORMAT_INVERT;
		if (upsideDown) format |= FORMAT_UPSIDE_DOWN;
		return format;
	}
}
