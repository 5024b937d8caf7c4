package com.shockwave.pdfium;

/**
 * Stand-in for pdfium-android's open document handle (not served by any registry).
 */
public class PdfDocument {
}
