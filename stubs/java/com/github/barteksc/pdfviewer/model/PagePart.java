package com.github.barteksc.pdfviewer.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Stand-in for the PDF viewer library's rendered page area (not served by any registry): built
 * from the values unnamed.PageRenderHandler passes, it keeps the page and its bitmap.
 */
public class PagePart {
    private final int page;
    private final Bitmap renderedBitmap;

    public PagePart(int userPage, int page, Bitmap renderedBitmap, float width, float height,
                    RectF pageRelativeBounds, boolean thumbnail, int cacheOrder) {
        this.page = page;
        this.renderedBitmap = renderedBitmap;
    }

    public int getPage() {
        return page;
    }

    public Bitmap getRenderedBitmap() {
        return renderedBitmap;
    }
}
