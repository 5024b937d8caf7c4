/*
 * Renders regions of PDF pages to bitmaps on the looper it is given. requestRender packs the
 * parameters into a message, handleMessage renders it, and the result or error is posted back to
 * the PDFView. Each page is opened in Pdfium once, on first request, and openedPages records the
 * outcome, so a page that failed to open is filled with the invalid-page colour on later requests
 * instead of being opened again. tempRect, pageRect and matrix are reused on every render, which
 * relies on renders running one at a time on the handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.exception.PageRenderingException;
import com.github.barteksc.pdfviewer.model.PagePart;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

public class PageRenderHandler extends Handler {
    static {
        PageRenderHandler.class.getName();
    }

    public RectF tempRect = new RectF();

    public Rect pageRect = new Rect();

    public Matrix matrix = new Matrix();

    public PDFView pdfView;

    public PdfiumCore pdfiumCore;

    public PdfDocument pdfDocument;

    public final SparseBooleanArray openedPages = new SparseBooleanArray();

    /**
     * Starts false; while it is false, each rendered bitmap is recycled instead of being posted to
     * the view.
     */
    public boolean mActive = false;

    public PageRenderHandler(Looper looper, PDFView pdfView, PdfiumCore pdfiumCore, PdfDocument pdfDocument) {
        super(looper);
        this.pdfView = pdfView;
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
    }

    public static PDFView getPdfView(PageRenderHandler handler) {
        return handler.pdfView;
    }

    public void requestRender(int userPage,
                              int page,
                              float width,
                              float height,
                              RectF bounds,
                              boolean thumbnail,
                              int cacheOrder,
                              boolean bestQuality,
                              boolean mAnnotationRendering) {
        RenderTask task = new RenderTask(width, height, bounds, userPage, page, thumbnail, cacheOrder, bestQuality, mAnnotationRendering);
        // Message code 1; handleMessage does not check the code and casts every message's obj to
        // RenderTask.
        sendMessage(obtainMessage(1, task));
    }

    @Override
    public void handleMessage(Message msg) {
        RenderTask task = (RenderTask) msg.obj;
        try {
            PagePart part = renderPage(task);
            if (part != null) {
                // The part is delivered on the view's thread through post; when inactive, nobody
                // takes the bitmap, so it is recycled here.
                if (mActive) {
                    pdfView.post(new PagePartRunnable(this, part));
                } else {
                    part.getRenderedBitmap().recycle();
                }
            }
        } catch (PageRenderingException ex) {
            pdfView.post(new RenderingErrorRunnable(this, ex));
        }
    }

    public final PagePart renderPage(RenderTask task) throws PageRenderingException {
        // A missing key means the page has never been tried; a stored false means an earlier
        // attempt to open it failed.
        if (openedPages.indexOfKey(task.page) < 0) {
            try {
                pdfiumCore.openPage(pdfDocument, task.page);
                openedPages.put(task.page, true);
            } catch (Exception e) {
                openedPages.put(task.page, false);
                throw new PageRenderingException(task.page, e);
            }
        }
        // Bitmap.createBitmap throws IllegalArgumentException when a rounded size is 0 or less;
        // that is turned into a null result, which handleMessage ignores.
        int w = Math.round(task.width);
        int h = Math.round(task.height);
        Bitmap render;
        try {
            // ARGB_8888 uses 4 bytes per pixel and keeps alpha; RGB_565 uses 2 bytes and has no
            // alpha.
            render = Bitmap.createBitmap(w, h, task.bestQuality ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        RectF pageRelativeBounds = task.bounds;
        Rect pageRect = this.pageRect;
        // bounds are fractions of the page, so translating by -left*w, -top*h and scaling by
        // 1/width, 1/height gives the whole page's rectangle in bitmap pixels. Example: w=h=100
        // and bounds (0.5,0,1,0.5) map (0,0,100,100) to (-100,0,100,200), a 200x200 page shifted
        // 100 to the left.
        this.matrix.reset();
        this.matrix.postTranslate(-pageRelativeBounds.left * w, -pageRelativeBounds.top * h);
        this.matrix.postScale(1f / pageRelativeBounds.width(), 1f / pageRelativeBounds.height());
        this.tempRect.set(0, 0, w, h);
        this.matrix.mapRect(this.tempRect);
        this.tempRect.round(pageRect);
        if (openedPages.get(task.page)) {
            // Pdfium draws the full page at that size and offset, so only the requested region
            // falls inside the bitmap.
            pdfiumCore.renderPageBitmap(pdfDocument, render, task.page,
                    pageRect.left, pageRect.top,
                    pageRect.width(), this.pageRect.height(),  task.annotations);
        } else {
            // A page that failed to open earlier gets a bitmap filled with the view's invalid-page
            // colour.
            render.eraseColor(pdfView.getInvalidPageColor());
        }
        return new PagePart(task.userPage, task.page, render, task.width, task.height, task.bounds, task.thumbnail, task.cacheOrder);
    }

    /**
     * One render request, carried as the message obj; bounds are page-relative fractions, and
     * width and height are the target bitmap size in pixels.
     */
    private class RenderTask {
        public float width, height;
        public RectF bounds;
        public int page;
        public int userPage;
        public boolean thumbnail;
        public int cacheOrder;
        public boolean bestQuality;
        public boolean annotations;
        public RenderTask(float width, float height, RectF bounds, int userPage, int page, boolean thumbnail, int cacheOrder, boolean bestQuality, boolean annotations) {
            this.page = page;
            this.width = width;
            this.height = height;
            this.bounds = bounds;
            this.userPage = userPage;
            this.thumbnail = thumbnail;
            this.cacheOrder = cacheOrder;
            this.bestQuality = bestQuality;
            this.annotations = annotations;
        }
    }
}
