package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.exception.PageRenderingException;
import com.github.barteksc.pdfviewer.model.PagePart;

/**
 * Stand-in for the PDF viewer library (not served by any registry; a renderer is not rebuilt here):
 * it takes the document's bytes and shows their size in place of the pages.
 */
public class PDFView extends TextView {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getInvalidPageColor() {
        return Color.WHITE;
    }

    /** A rendered page area is shown as the view's background. */
    public void onBitmapRendered(PagePart part) {
        setBackground(new BitmapDrawable(getResources(), part.getRenderedBitmap()));
    }

    public void onPageError(PageRenderingException ex) {
        setText("PDF, page " + ex.getPage() + " could not be rendered");
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public class Configurator {
        private final byte[] bytes;

        Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public void load() {
            setText("PDF, " + bytes.length + " bytes");
        }
    }
}
