// Stand-in for AndroidPdfViewer (its support-library version is not served): told when another page comes to the top of the view.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
