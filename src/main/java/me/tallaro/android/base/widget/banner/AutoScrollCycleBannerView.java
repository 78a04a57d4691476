/*
 * Turns a BannerView into an endless carousel by giving the pager many copies of the items and
 * starting in the middle. A Runnable on the main-thread Handler moves one page forward and reposts
 * itself each timer period while autoScroll holds; start and pause set that flag and replace the
 * pending post. Touches hold the timer, and attach and detach stop and resume it.
 */
package me.tallaro.android.base.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;


/**
 * A banner that goes round: after the last item comes the first again, and while auto-scroll
 * runs it moves on by itself every timer period (the finger on it holds it).
 */
public class AutoScrollCycleBannerView<T> extends BannerView<T> {

    private static final int CYCLES = 1000;

    private long timerPeriod = 3000;
    private boolean autoScroll;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (autoScroll && items.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, timerPeriod);
            }
        }
    };

    public AutoScrollCycleBannerView(Context context) {
        super(context);
    }

    public AutoScrollCycleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int pageCount() {
        // With 5 items the pager has 5000 pages; a single item or none gets no copies.
        return items.size() > 1 ? items.size() * CYCLES : items.size();
    }

    @Override
    protected int firstPage() {
        // With 5 items this is page 2500, which shows item 0 (2500 % 5) and leaves 2500 pages to
        // swipe either way.
        return items.size() > 1 ? items.size() * (CYCLES / 2) : 0;
    }

    public void setTimerPeriod(long period) {
        timerPeriod = period;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps at most one post pending, however often this is called.
        handler.removeCallbacks(next);
        handler.postDelayed(next, timerPeriod);
    }

    public void pauseAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            // A finger down stops the timer; lifting or cancelling restarts it with a full period.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(next);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(next);
                handler.postDelayed(next, timerPeriod);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the post is removed; autoScroll stays set, so onAttachedToWindow starts it again.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
