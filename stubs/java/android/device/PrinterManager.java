/*
 * STAND-IN for the Urovo device SDK class android.device.PrinterManager (the built-in thermal
 * printer of Urovo "UBX" terminals). The real class ships in the terminal's firmware, not in any
 * served library. This stand-in only lets the app compile and run on other hosts: it reports a
 * ready printer and keeps the text drawn on its pages in {@link #impreso} (a test reads it).
 */
package android.device;

import android.graphics.Bitmap;

public class PrinterManager {
    public static final StringBuilder impreso = new StringBuilder();

    public int open() {
        return 0;
    }

    public int close() {
        return 0;
    }

    public int getStatus() {
        return 0;
    }

    public int setupPage(int width, int height) {
        return 0;
    }

    /** Returns the height used by the text. */
    public int drawTextEx(String data, int x, int y, int width, int height, String fontname, int fontsize, int rotate, int style, int format) {
        if (data != null) impreso.append(data).append('\n');
        return data == null ? 0 : data.split("\n", -1).length * (fontsize + 4);
    }

    public int drawBitmap(Bitmap bmp, int xDest, int yDest) {
        return 0;
    }

    public int printPage(int rotate) {
        return 0;
    }
}
