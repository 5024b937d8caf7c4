package com.zebra.zq110.print;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a bitmap into the 1-bit raster data of GS v 0: scaled to the width in dots, one bit per
 * dot (1 = black), rows padded to whole bytes.
 */
public final class BitmapManager {

	public static int bytesOfWidth(int width) {
		return (width + 7) / 8;
	}

	public static int getBitmapHeight(Bitmap bitmap, int width) {
		return Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
	}

	/**
	 * dithering is the darkness threshold in percent (1 to 99; other values use 50); brightness is
	 * added to each dot's luminance before comparing.
	 */
	public static byte[] bitmap2printerData(Bitmap bitmap, int width, int dithering, int brightness) {
		int height = getBitmapHeight(bitmap, width);
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		int threshold = (dithering > 0 && dithering < 100 ? dithering : 50) * 255 / 100;
		int rowBytes = bytesOfWidth(width);
		byte[] data = new byte[rowBytes * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = scaled.getPixel(x, y);
				int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000 + brightness;
				// Transparent dots print white
				if (Color.alpha(pixel) > 127 && luminance < threshold) {
					data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return data;
	}

	private BitmapManager() {
	}
}
