// Stand-in for AndroidPdfViewer's PDFView (its support-library version is not served). It opens
// the document with PdfiumCore (pdfium-android, served), renders every page to a bitmap as wide
// as the view and shows the pages one under another in a vertical scroll view. Swiping is
// vertical only; zoom and double tap are not offered.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends ScrollView {

    private final LinearLayout pages;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Configurator config;
    private PdfiumCore core;
    private PdfDocument document;
    private int pageCount;
    private int currentPage = -1;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    private void load(final Configurator c) {
        recycle();
        config = c;
        // The library holds a load until the view has its own size. If the view is not laid out
        // yet, this stub renders pages at the screen's width instead. In a narrower view the
        // FIT_XY image views then scale the pages down, and a later size change does not render
        // them again.
        final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = readAll(c.stream);
                    core = new PdfiumCore(getContext());
                    document = core.newDocument(data, c.password);
                    pageCount = core.getPageCount(document);
                    final Bitmap[] bitmaps = new Bitmap[pageCount];
                    // The library renders only the parts of pages that come into view, in tiles,
                    // and keeps a bounded cache. This stub renders every page to a full bitmap as
                    // wide as the view before anything is shown, so a long document keeps all of
                    // its page bitmaps in memory.
                    for (int i = 0; i < pageCount; i++) {
                        core.openPage(document, i);
                        int w = core.getPageWidthPoint(document, i);
                        int h = core.getPageHeightPoint(document, i);
                        int height = Math.max(1, (int) ((long) width * h / Math.max(1, w)));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                        bitmap.eraseColor(0xFFFFFFFF);
                        core.renderPageBitmap(document, bitmap, i, 0, 0, width, height, c.annotationRendering);
                        bitmaps[i] = bitmap;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            showPages(bitmaps);
                        }
                    });
                } catch (final Throwable t) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (c.onErrorListener != null) c.onErrorListener.onError(t);
                        }
                    });
                }
            }
        }).start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private void showPages(Bitmap[] bitmaps) {
        pages.removeAllViews();
        for (Bitmap bitmap : bitmaps) {
            ImageView page = new ImageView(getContext());
            page.setAdjustViewBounds(true);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageBitmap(bitmap);
            pages.addView(page, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (config.onLoadCompleteListener != null) config.onLoadCompleteListener.loadComplete(pageCount);
        final int page = Math.max(0, Math.min(pageCount - 1, config.defaultPage));
        post(new Runnable() {
            @Override
            public void run() {
                if (page < pages.getChildCount()) scrollTo(0, pages.getChildAt(page).getTop());
                updatePage();
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updatePage();
    }

    /** Tells the listeners which page is at the top of the view and how far it has scrolled. */
    private void updatePage() {
        if (config == null || pages.getChildCount() == 0) return;
        int y = getScrollY();
        int page = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getTop() <= y) page = i;
        }
        View top = pages.getChildAt(page);
        // This offset is how far the view has scrolled through the top page, from 0 at that page's
        // top to nearly 1 at its bottom. The library's onPageScrolled instead passes how far the
        // view has scrolled through the whole document.
        float offset = top.getHeight() > 0 ? (y - top.getTop()) / (float) top.getHeight() : 0f;
        if (config.onPageScrollListener != null) config.onPageScrollListener.onPageScrolled(page, offset);
        if (page != currentPage) {
            currentPage = page;
            if (config.onPageChangeListener != null) config.onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (config != null && config.onDrawListener != null && currentPage >= 0 && currentPage < pages.getChildCount()) {
            View page = pages.getChildAt(currentPage);
            int save = canvas.save();
            canvas.translate(page.getLeft(), page.getTop());
            config.onDrawListener.onLayerDrawn(canvas, page.getWidth(), page.getHeight(), currentPage);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return config != null && config.enableSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void recycle() {
        if (core != null && document != null) {
            try {
                core.closeDocument(document);
            } catch (Throwable ignored) {
            }
        }
        document = null;
        currentPage = -1;
    }

    public class Configurator {
        private final InputStream stream;
        private boolean enableSwipe = true;
        private boolean annotationRendering;
        private int defaultPage;
        private String password;
        private OnDrawListener onDrawListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageScrollListener onPageScrollListener;
        private OnErrorListener onErrorListener;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /** Pages always run top to bottom here. */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        /** Zooming is not offered here. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            this.onDrawListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            this.onPageScrollListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /** No scroll handle is drawn here. */
        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
