/*
 * Row container with a content frame at full width and a fixed 80dp delete frame laid out just
 * past its right edge. Scrolling the view left by up to the frame's width uncovers that frame.
 * onInterceptTouchEvent detects horizontal drags, or onTouchEvent does when no child took the
 * touch. A drag moves getScrollX between 0 and holderWidth. On release the Scroller animates the
 * row fully open or closed. computeScroll applies the Scroller's positions frame by frame, and
 * shrink uses the same path to close.
 */
package me.tallaro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A list row that slides left to uncover a delete button (the view with id {@code holder}) at
 * its right end. The listener hears when the row starts sliding and when it is fully open.
 */
public class SlideView extends ViewGroup {

    /**
     * Status codes passed to onSlide: closed after release, drag started, open after release.
     */
    public interface OnSlideListener {
        int SLIDE_STATUS_OFF = 0;
        int SLIDE_STATUS_START_SCROLL = 1;
        int SLIDE_STATUS_ON = 2;

        void onSlide(View view, int status);
    }

    private final FrameLayout content;
    private final FrameLayout holder;
    private final Scroller scroller;
    private final int holderWidth;
    /**
     * Distance in pixels a finger must move before the gesture counts as a drag.
     */
    private final int touchSlop;
    private OnSlideListener listener;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        holderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        content = new FrameLayout(context);
        addView(content);
        holder = new FrameLayout(context);
        // Gives the delete frame the id holder, so it can be looked up by id.
        holder.setId(R.id.holder);
        holder.setBackgroundColor(Color.parseColor("#F15A4A"));
        TextView delete = new TextView(context);
        delete.setText(R.string.slide_view_delete);
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        holder.addView(delete, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(holder);
    }

    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    /** Closes the row. */
    public void shrink() {
        // Animates only when the row is at least partly open.
        if (getScrollX() != 0) smoothScrollTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content gets exactly this view's width and the parent's height spec. Its measured
        // height then fixes the height of both the delete frame and this view.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = content.getMeasuredHeight();
        holder.measure(MeasureSpec.makeMeasureSpec(holderWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        content.layout(0, 0, width, b - t);
        // The delete frame spans x = width to width + holderWidth, outside the visible area until
        // the scroll moves right of 0.
        holder.layout(width, 0, width + holderWidth, b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Claims a drag only when the horizontal movement exceeds both the touch slop and
                // the vertical movement, so vertical list scrolling still reaches the parent.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (listener != null) listener.onSlide(this, OnSlideListener.SLIDE_STATUS_START_SCROLL);
                    // Returning true takes the rest of the gesture from the children; later events
                    // arrive at onTouchEvent with dragging already set.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Reached when no child consumed the down; returning true keeps the following
                // events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Same slop test as the intercept path, but without the vertical comparison.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (listener != null) listener.onSlide(this, OnSlideListener.SLIDE_STATUS_START_SCROLL);
                }
                if (dragging) {
                    // The scroll grows as the finger moves left: moving from lastX 300 to 290 adds
                    // 10 to getScrollX. The clamp to 0..holderWidth stops the row sliding right or
                    // past the delete frame.
                    int newX = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(holderWidth, newX)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the nearer end: past half the holder width opens, otherwise the row
                // closes. With a 160px holder, 81px opens and 80px closes.
                boolean open = getScrollX() > holderWidth / 2;
                smoothScrollTo(open ? holderWidth : 0);
                if (listener != null) {
                    listener.onSlide(this, open ? OnSlideListener.SLIDE_STATUS_ON : OnSlideListener.SLIDE_STATUS_OFF);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scroll to x over 200 ms; invalidate starts the draw pass that
        // calls computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Applies the Scroller's current position and asks for another frame until
            // computeScrollOffset reports the animation finished.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
