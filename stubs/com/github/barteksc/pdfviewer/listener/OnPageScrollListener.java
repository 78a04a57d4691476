// Stand-in for AndroidPdfViewer (its support-library version is not served): told while the pages scroll.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
