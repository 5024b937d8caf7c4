/*
 * Runnable that reports a page rendering failure. When run, it fetches the PDF view from the held
 * PageRenderHandler and calls onPageError with the stored exception.
 */
package unnamed;

import com.github.barteksc.pdfviewer.exception.PageRenderingException;

public class RenderingErrorRunnable implements Runnable {

    public final PageRenderHandler pdfView;
    public final PageRenderingException exception;

    public RenderingErrorRunnable(PageRenderHandler pdfView, PageRenderingException exception) {
        this.pdfView = pdfView;
        this.exception = exception;
    }

    @Override
    public void run() {
        PageRenderHandler.getPdfView(this.pdfView).onPageError(this.exception);
    }
}
