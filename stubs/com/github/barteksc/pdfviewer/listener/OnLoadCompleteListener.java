// Stand-in for AndroidPdfViewer (its support-library version is not served): told when the document is loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
