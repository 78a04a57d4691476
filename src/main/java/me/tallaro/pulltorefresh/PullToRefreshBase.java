/*
 * Implements the pull by scrolling this LinearLayout itself: negative scrollY brings the header
 * into view, positive scrollY the footer. onSizeChanged hides both with negative padding;
 * onInterceptTouchEvent takes the gesture from the wrapped view once it is at an edge and the
 * finger moves past the touch slop; onTouchEvent then moves the content through pullHeader or
 * pullFooter, which set the LoadingLayout states. On release the header or footer state decides
 * whether startRefreshing or startLoading runs or the content springs back. Those post the
 * listener callback after the scroll animation, and the caller must end each round with
 * onPullDownRefreshComplete or onPullUpRefreshComplete to reset the state and hide the header or
 * footer.
 */
package me.tallaro.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Wraps a scrolling view: pulled down at its top it shows a header and, released far enough,
 * asks the listener to refresh; pulled up at its bottom (when pull-loading is on) it shows a
 * footer and asks for more. Subclasses make the wrapped view and say when it is at its top or
 * bottom.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told when the header or footer comes into view or leaves it. */
    public interface OnLoadViewVisibleListener {
        void onLoadViewVisibleChange(LoadingLayout view, boolean visible);
    }

    /**
     * Finger travel is divided by this, e.g. a 100 px drag moves the content 40 px.
     */
    private static final float FRICTION = 2.5f;
    /**
     * Both the snap animation length and the delay before a listener callback, so the callback
     * comes once the header or footer has settled.
     */
    private static final int SCROLL_DURATION = 200;

    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final FrameLayout refreshableViewWrapper;
    private final T refreshableView;
    private final Scroller scroller;
    private final int touchSlop;

    private OnRefreshListener<T> refreshListener;
    private OnLoadViewVisibleListener loadViewVisibleListener;
    private final boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    private boolean beingDragged;
    /**
     * Y of the last handled event; each move is measured from it.
     */
    private float lastMotionY = -1;
    private boolean headerShown;
    private boolean footerShown;
    /**
     * Stay 0 until the first onSizeChanged; doPullRefreshing fills headerHeight in itself if it
     * runs earlier.
     */
    private int headerHeight;
    private int footerHeight;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // These factory methods run inside this constructor, before a subclass's own field
        // initializers.
        headerLayout = createHeaderLoadingLayout(context);
        footerLayout = createFooterLoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the wrapped view all the height the header and footer
        // leave.
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the wrapped scrolling view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its very top, so a pull down refreshes. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the wrapped view shows its very end, so a pull up loads more. */
    protected abstract boolean isReadyForPullUp();

    protected LoadingLayout createHeaderLoadingLayout(Context context) {
        return new LoadingLayout(context, true);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context) {
        return new LoadingLayout(context, false);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setLoadViewVisibleListener(OnLoadViewVisibleListener listener) {
        this.loadViewVisibleListener = listener;
    }

    /** Lets a pull up at the end of the wrapped view load more (off unless a subclass turns it on). */
    protected void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled && !scrollLoadEnabled;
    }

    /** Loads more by itself when the wrapped view is scrolled to its end. */
    public void setAutoScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        getFooterLoadingLayout().setState(hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public boolean isPullRefreshing() {
        return headerLayout.getState() == LoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading() {
        return getFooterLoadingLayout().getState() == LoadingLayout.State.REFRESHING;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int newHeader = headerLayout.getContentSize();
        int newFooter = footerLayout.getContentSize();
        // Only a change in content size resets the padding, so ordinary resizes do not re-layout
        // again.
        if (newHeader != headerHeight || newFooter != footerHeight) {
            headerHeight = newHeader;
            footerHeight = newFooter;
            // The header and footer lie outside the visible area until pulled into it.
            setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
            // The padding is changed while a layout pass is under way, so another layout is asked
            // for on the next message-loop turn.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts when neither a pull-down nor a pull-up is possible.
        if (!pullRefreshEnabled && !isPullLoadEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastMotionY;
                // While a refresh or load runs, even movement within the slop is checked, so the
                // shown header or footer can be pushed back at once.
                if (Math.abs(dy) > touchSlop || isPullRefreshing() || isPullLoading()) {
                    lastMotionY = event.getY();
                    if (pullRefreshEnabled && isReadyForPullDown()) {
                        // Takes the gesture when the header is already partly out or the finger
                        // moves down more than half a pixel.
                        beingDragged = getScrollY() < 0 || dy > 0.5f;
                    } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                        beingDragged = getScrollY() > 0 || dy < -0.5f;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        // True steals the rest of the gesture from the wrapped view and sends it to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                // Claims the down event so later moves arrive here when no child took it.
                return pullRefreshEnabled || isPullLoadEnabled();
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                // While the header is out, upward moves also go to pullHeader, which pushes the
                // header back but never past 0.
                if (pullRefreshEnabled && isReadyForPullDown() && (getScrollY() < 0 || dy > 0)) {
                    pullHeader(dy / FRICTION);
                    return true;
                }
                if (isPullLoadEnabled() && isReadyForPullUp() && (getScrollY() > 0 || dy < 0)) {
                    pullFooter(dy / FRICTION);
                    return true;
                }
                // Hands later moves back; the next release then returns false without snapping.
                beingDragged = false;
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) return false;
                beingDragged = false;
                // The sign of scrollY tells which of header or footer is out when the finger
                // lifts.
                if (getScrollY() < 0) {
                    if (headerLayout.getState() == LoadingLayout.State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else if (!isPullRefreshing()) {
                        smoothScrollTo(0);
                    } else {
                        // A refresh already running keeps the header shown at exactly its full
                        // height.
                        smoothScrollTo(-headerHeight);
                    }
                } else if (getScrollY() > 0) {
                    if (footerLayout.getState() == LoadingLayout.State.RELEASE_TO_REFRESH) {
                        startLoading();
                    } else if (!isPullLoading()) {
                        smoothScrollTo(0);
                    } else {
                        smoothScrollTo(footerHeight);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void pullHeader(float delta) {
        // Clamped at 0, e.g. scrollY -30 with delta -40 gives min(0, 10) = 0, so an upward pull
        // cannot move from the header into the footer.
        int y = Math.min(0, (int) (getScrollY() - delta));
        scrollTo(0, y);
        if (!isPullRefreshing()) {
            // Past the header's full height the hint turns to release, e.g. height 168 px and
            // scrollY -170 gives RELEASE_TO_REFRESH.
            headerLayout.setState(-y > headerHeight ? LoadingLayout.State.RELEASE_TO_REFRESH
                    : LoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    private void pullFooter(float delta) {
        int y = Math.max(0, (int) (getScrollY() - delta));
        scrollTo(0, y);
        // With no more data the footer keeps its NO_MORE_DATA text yet can still be pulled and
        // springs back.
        if (!isPullLoading() && hasMoreData) {
            footerLayout.setState(y > footerHeight ? LoadingLayout.State.RELEASE_TO_REFRESH
                    : LoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Visibility follows only the sign of the scroll; the listener is told only when it flips.
        boolean headerNow = t < 0;
        boolean footerNow = t > 0;
        if (headerNow != headerShown) {
            headerShown = headerNow;
            if (loadViewVisibleListener != null) loadViewVisibleListener.onLoadViewVisibleChange(headerLayout, headerNow);
        }
        if (footerNow != footerShown) {
            footerShown = footerNow;
            if (loadViewVisibleListener != null) loadViewVisibleListener.onLoadViewVisibleChange(footerLayout, footerNow);
        }
    }

    /** Shows the header as refreshing and asks the listener for fresh data. */
    protected void startRefreshing() {
        // Ignores a second start while the header already shows REFRESHING.
        if (isPullRefreshing()) return;
        headerLayout.setState(LoadingLayout.State.REFRESHING);
        smoothScrollTo(-headerHeight);
        if (refreshListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }, SCROLL_DURATION);
        }
    }

    /** Shows the footer as loading and asks the listener for more data. */
    protected void startLoading() {
        if (isPullLoading() || !hasMoreData) return;
        getFooterLoadingLayout().setState(LoadingLayout.State.REFRESHING);
        // With scroll loading on, the footer state lives in a list row, so the content is not
        // scrolled.
        if (!scrollLoadEnabled) smoothScrollTo(footerHeight);
        if (refreshListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }, SCROLL_DURATION);
        }
    }

    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            headerLayout.setState(LoadingLayout.State.RESET);
        }
        // Scrolls back even when no refresh ran, so a half-pulled header is also hidden.
        smoothScrollTo(0);
    }

    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            // hasMoreData decides whether the footer returns to its normal hint or shows that
            // nothing more exists.
            getFooterLoadingLayout().setState(hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
        }
        if (!scrollLoadEnabled) smoothScrollTo(0);
    }

    /** Starts a pull-down refresh from code after delayMillis, as if the user had pulled. */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Run before the first onSizeChanged, headerHeight is still 0, so the content size
                // is taken to get the scroll target.
                if (headerHeight == 0) headerHeight = headerLayout.getContentSize();
                // Without smooth scrolling the header jumps fully out; otherwise startRefreshing
                // animates it in.
                if (!smoothScroll) scrollTo(0, -headerHeight);
                startRefreshing();
            }
        }, delayMillis);
    }

    private void smoothScrollTo(int y) {
        // Stops any running animation so the new one starts from the current scrollY.
        scroller.forceFinished(true);
        // The distance is relative, e.g. from -200 to -168 it scrolls 32 px down.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Runs on each draw; while the scroller runs it applies the next offset and asks for
        // another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
