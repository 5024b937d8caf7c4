/*
 * Builds ESC/POS byte sequences for bar codes. get1DBarCode emits alignment, HRI position, module
 * width and height, then GS k with a one-byte length. Each 2D builder emits its GS ( k setting
 * blocks through symbol. store then appends the data block (fn 80) and the print block (fn 81).
 * All methods are static and write into one ByteArrayOutputStream per call.
 */
package com.zebra.zq110.print;

import java.io.ByteArrayOutputStream;

/**
 * Builds the ESC/POS bar code commands: GS k for 1D codes and GS ( k (store the data, then print
 * it) for the 2D symbols. Returns null for data or sizes the printer can't take.
 */
public final class BarCodeManager {
	public static final int CN_PDF417 = 48;
	public static final int CN_QR_CODE = 49;
	public static final int CN_GS1_DATABAR = 51;
	public static final int CN_AZTEC = 53;
	public static final int CN_DATA_MATRIX = 54;

	public static byte[] get1DBarCode(byte[] data, int barcodeType, int moduleWidth, int alignment, int height, int hriPosition) {
		// The range checks keep every value within one byte. Data longer than 255 bytes could not
		// fit GS k's single length byte.
		if (data.length == 0 || data.length > 255 || moduleWidth < 1 || moduleWidth > 6 || height < 1 || height > 255
				|| hriPosition < 0 || hriPosition > 3 || alignment < 0 || alignment > 2) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out, 0x1B, 0x61, alignment);
		write(out, 0x1D, 0x48, hriPosition);
		write(out, 0x1D, 0x77, moduleWidth);
		write(out, 0x1D, 0x68, height);
		// GS k m n form: the type byte, then the length, then the data bytes with no terminator.
		write(out, 0x1D, 0x6B, barcodeType, data.length);
		out.write(data, 0, data.length);
		return out.toByteArray();
	}

	public static byte[] getQrCode(byte[] data, int model, int moduleSize, int errorCorrectionLevel, int reserved) {
		if (data.length == 0 || moduleSize < 1 || moduleSize > 16) return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// fn 65 (model) takes two parameters, so its block length is 4.
		symbol(out, CN_QR_CODE, 65, model, reserved);
		symbol(out, CN_QR_CODE, 67, moduleSize);
		symbol(out, CN_QR_CODE, 69, errorCorrectionLevel);
		return store(out, CN_QR_CODE, 48, data);
	}

	public static byte[] getPdf417(byte[] data, int column, int moduleWidth) {
		if (data.length == 0 || column < 0 || column > 30 || moduleWidth < 2 || moduleWidth > 8) return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		symbol(out, CN_PDF417, 65, column);
		symbol(out, CN_PDF417, 67, moduleWidth);
		return store(out, CN_PDF417, 48, data);
	}

	public static byte[] getGs1Databar(byte[] data, int product, int element, int element2) {
		if (data.length == 0) return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		symbol(out, CN_GS1_DATABAR, 67, element);
		// Splits element2 into low and high bytes, for example 300 gives 44 and 1.
		symbol(out, CN_GS1_DATABAR, 71, element2 % 256, element2 / 256);
		return store(out, CN_GS1_DATABAR, product, data);
	}

	public static byte[] getAztec(byte[] data, int moduleSize, int mode) {
		if (data.length == 0 || moduleSize < 2 || moduleSize > 16) return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		symbol(out, CN_AZTEC, 67, moduleSize);
		// mode is offset from 48, so mode 0 gives 48 and mode 1 gives 49.
		return store(out, CN_AZTEC, 48 + mode, data);
	}

	public static byte[] getDataMatrix(byte[] data, int mode) {
		if (data.length == 0) return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		return store(out, CN_DATA_MATRIX, 48 + mode, data);
	}

	// GS ( k pL pH cn fn parameters
	private static void symbol(ByteArrayOutputStream out, int cn, int fn, int... parameters) {
		// pL pH count cn, fn and the parameters. For example, one parameter gives length 3,
		// written as 03 00.
		int length = 2 + parameters.length;
		write(out, 0x1D, 0x28, 0x6B, length % 256, length / 256, cn, fn);
		write(out, parameters);
	}

	// Stores the data (fn 80, with m) and prints the stored symbol (fn 81)
	private static byte[] store(ByteArrayOutputStream out, int cn, int m, byte[] data) {
		// 3 covers cn, fn and m. For example, 10 data bytes give length 13, written as 0D 00.
		int length = 3 + data.length;
		write(out, 0x1D, 0x28, 0x6B, length % 256, length / 256, cn, 80, m);
		out.write(data, 0, data.length);
		// fn 81 with parameter 48 prints the symbol stored just before it.
		symbol(out, cn, 81, 48);
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, int... bytes) {
		// ByteArrayOutputStream.write(int) keeps only the low 8 bits of each value.
		for (int b : bytes) out.write(b);
	}

	private BarCodeManager() {
	}
}
