package unnamed;

import com.github.barteksc.pdfviewer.model.PagePart;

/**
 * Hands a rendered page area to the view of the handler that rendered it.
 */
public class PagePartRunnable implements Runnable {
    public final PageRenderHandler handler;
    public final PagePart part;

    public PagePartRunnable(PageRenderHandler handler, PagePart part) {
        this.handler = handler;
        this.part = part;
    }

    @Override
    public void run() {
        PageRenderHandler.getPdfView(this.handler).onBitmapRendered(this.part);
    }
}
