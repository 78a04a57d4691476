// Stand-in for AndroidPdfViewer (its support-library version is not served): lets the app draw over the page on screen.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
