package com.github.barteksc.pdfviewer.exception;

/**
 * Stand-in for the PDF viewer library's page error (not served by any registry): the page number
 * and the cause.
 */
public class PageRenderingException extends Exception {
    private final int page;

    public PageRenderingException(int page, Throwable cause) {
        super(cause);
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
