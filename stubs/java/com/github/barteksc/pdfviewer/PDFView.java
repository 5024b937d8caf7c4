package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the PDF viewer library (not served by any registry; a renderer is not rebuilt here):
 * it takes the document's bytes and shows their size in place of the pages.
 */
public class PDFView extends TextView {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
