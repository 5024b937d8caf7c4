package com.shockwave.pdfium;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for pdfium-android's renderer (not served by any registry; no PDF renderer is rebuilt
 * here): pages open without content and render as blank white areas.
 */
public class PdfiumCore {
    public long openPage(PdfDocument doc, int pageIndex) {
        return 0L;
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }
}
