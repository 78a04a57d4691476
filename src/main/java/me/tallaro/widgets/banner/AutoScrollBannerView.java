package me.tallaro.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link BannerView} that turns to the next page every few seconds while started, going back
 * to the first page after the last.
 */
public class AutoScrollBannerView extends BannerView<Object> {

    private static final long INTERVAL_MILLIS = 4000;

    private boolean scrolling;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = items.size();
            if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public AutoScrollBannerView(Context context) {
        super(context);
    }

    public AutoScrollBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAutoScroll() {
        if (scrolling) return;
        scrolling = true;
        postDelayed(next, INTERVAL_MILLIS);
    }

    public void pauseAutoScroll() {
        scrolling = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseAutoScroll();
    }
}
