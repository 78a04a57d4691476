// Stand-in for AndroidPdfViewer (its support-library version is not served): a scroll handle
// for the PDF view; the app passes none.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
