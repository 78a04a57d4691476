// Stand-in for AndroidPdfViewer (its support-library version is not served): told when the document cannot be opened or drawn.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
