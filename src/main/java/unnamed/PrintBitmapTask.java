/*
 * Background task that renders one bitmap into a single-page PDF and writes it to a print output
 * descriptor. doInBackground builds the page and returns any Throwable instead of throwing it.
 * onPostExecute then reports cancellation, success or failure to the write callback on the main
 * thread. The cancellation signal is checked before work starts, after the bitmap is prepared and
 * before writing, so a cancel skips the remaining steps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.pdf.PrintedPdfDocument;
import android.util.Log;

import androidx.print.PrintHelper;

import java.io.FileOutputStream;
import java.io.IOException;

public class PrintBitmapTask extends AsyncTask<Void, Void, Throwable> {

    public final PrintHelper printHelper;
    public final CancellationSignal cancellationSignal;
    public final PrintAttributes attributes;
    public final Bitmap bitmap;
    public final PrintAttributes secondaryAttributes;
    public final int scaleMode;
    public final ParcelFileDescriptor output;
    public final PrintDocumentAdapter.WriteResultCallback writeCallback;

    public PrintBitmapTask(PrintHelper printHelper, CancellationSignal cancellationSignal, PrintAttributes attributes, Bitmap bitmap, PrintAttributes secondaryAttributes, int scaleMode, ParcelFileDescriptor output, PrintDocumentAdapter.WriteResultCallback writeCallback) {
        this.printHelper = printHelper;
        this.cancellationSignal = cancellationSignal;
        this.attributes = attributes;
        this.bitmap = bitmap;
        this.secondaryAttributes = secondaryAttributes;
        this.scaleMode = scaleMode;
        this.output = output;
        this.writeCallback = writeCallback;
    }

    @Override
    public Throwable doInBackground(Void... arguments) {
        try {
            // A cancel before any work returns null straight away, and onPostExecute then reports
            // the cancellation.
            if (!this.cancellationSignal.isCanceled()) {
                PrintedPdfDocument pdfDocument = new PrintedPdfDocument(printHelper.c, this.attributes);
                // The bitmap returned by PrintHelper.a for the requested color mode may be the
                // source bitmap itself or a new one; the finally block recycles it only in the
                // second case.
                Bitmap maybeGrayscale = PrintHelper.a(this.bitmap, this.attributes.getColorMode());
                if (this.cancellationSignal.isCanceled()) {
                    return null;
                }
                try {
                    PdfDocument.Page page = pdfDocument.startPage(1);
                    RectF contentRect;
                    // When PrintHelper.b is set, the content rectangle comes from the real page.
                    // Otherwise a throwaway document built from secondaryAttributes supplies it
                    // and is closed at once.
                    if (PrintHelper.b) {
                        contentRect = new RectF(page.getInfo().getContentRect());
                    } else {
                        PrintedPdfDocument dummyDocument = new PrintedPdfDocument(printHelper.c, this.secondaryAttributes);
                        PdfDocument.Page dummyPage = dummyDocument.startPage(1);
                        contentRect = new RectF(dummyPage.getInfo().getContentRect());
                        dummyDocument.finishPage(dummyPage);
                        dummyDocument.close();
                    }
                    // PrintHelper.a builds the drawing matrix from the bitmap size, the content
                    // rectangle and scaleMode.
                    Matrix matrix = PrintHelper.a(maybeGrayscale.getWidth(), maybeGrayscale.getHeight(), contentRect, this.scaleMode);
                    // Without PrintHelper.b, the matrix is shifted to the rectangle's top-left
                    // corner and the canvas is clipped to it.
                    if (!PrintHelper.b) {
                        matrix.postTranslate(contentRect.left, contentRect.top);
                        page.getCanvas().clipRect(contentRect);
                    }
                    page.getCanvas().drawBitmap(maybeGrayscale, matrix, null);
                    pdfDocument.finishPage(page);
                    // A cancel after drawing skips writing, though the finally block still runs.
                    if (this.cancellationSignal.isCanceled()) {
                        return null;
                    }
                    pdfDocument.writeTo(new FileOutputStream(this.output.getFileDescriptor()));
                    return null;
                } finally {
                    pdfDocument.close();
                    if (this.output != null) {
                        try {
                            this.output.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (maybeGrayscale != this.bitmap) {
                        maybeGrayscale.recycle();
                    }
                }
            }
        } catch (Throwable e) {
            return e;
        }
        return null;
    }

    @Override
    public void onPostExecute(Throwable throwable) {
        // Cancellation is checked first, so a task cancelled after a failure reports a cancel
        // rather than the error.
        if (this.cancellationSignal.isCanceled()) {
            writeCallback.onWriteCancelled();
        } else if (throwable == null) {
            // Success always reports all pages, since the document holds just the one page.
            writeCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } else {
            Log.e("PrintHelper", "Error writing printed content", throwable);
            // The error is logged, and the callback receives a null message.
            writeCallback.onWriteFailed(null);
        }
    }
}
