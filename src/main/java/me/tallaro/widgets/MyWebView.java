/*
 * Forwards WebChromeClient title and progress callbacks to one WebViewListener, and reports each
 * scroll change to a listener after WebView has handled it.
 */
package me.tallaro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A web view that reports its scrolling and, through a {@link WebViewListener}, the page title
 * and loading progress.
 */
public class MyWebView extends WebView {

    public interface WebViewListener {
        void onReceivedTitle(WebView view, String title);

        void onProgressChanged(WebView view, int newProgress);
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeListener scrollChangeListener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebViewListener(final WebViewListener listener) {
        // A new WebChromeClient is installed on each call and replaces any set earlier; passing
        // null removes it, so the title and progress callbacks stop.
        setWebChromeClient(listener == null ? null : new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                listener.onProgressChanged(view, newProgress);
            }
        });
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        // Only one scroll listener is kept: setting another replaces it, and null stops the
        // reports.
        this.scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The arguments are the new and old horizontal and vertical scroll offsets, passed on
        // exactly as WebView reports them.
        if (scrollChangeListener != null) scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
    }
}
