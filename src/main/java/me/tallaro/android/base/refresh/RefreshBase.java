/*
 * Implements pull-to-refresh as a ViewGroup that holds a subclass-supplied content view and a
 * loading header laid out just above the content's top edge. When the content can no longer scroll
 * toward its start, a downward drag moves this group's own scroll offset negative, revealing the
 * header. onInterceptTouchEvent decides when to take a gesture, onTouchEvent moves the content
 * with resistance and steps State through PULL_DOWN, RELEASE_UP and REFRESHING, and a Scroller
 * animates every snap. Releasing past the header height parks the header in view and then calls
 * the listener, after which refreshOver hides it again.
 */
package me.tallaro.android.base.refresh;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public abstract class RefreshBase<T extends View> extends ViewGroup {
    private static final int MAX_DURATION = 200;
    /**
     * init adds it as the second child, so it is a View; it receives onScroll with every offset
     * and pullToRefresh, releaseToRefresh, refreshing and resetLoading as the state moves.
     */
    public ILoadingHead mHeadLayout;
    private final int INVALID_POINTER = -1;
    private OnRefreshListener mOnRefreshListener;
    private Scroller mScroller;
    private int mTouchSlop;        //最小滑动距离大小
    private T mRefreshView;            //表示RefreshView

    /**
     * Pointer ids stay fixed during a gesture while indices can shift, so each move looks up the
     * index from this id.
     */
    private int mPointerId = INVALID_POINTER;
    private float mLastMotionY;        //上次滑动的位置
    /**
     * Refreshed on every measure pass; reaching -scrollY >= this value arms a refresh, and a
     * running refresh parks the header at exactly this offset.
     */
    private int mLoadingHeight;        //HeadView的高度值
    /**
     * True once the content view has claimed the gesture; interception then stays off until the
     * next up or cancel clears it.
     */
    private boolean mIsUnableToDrag;    //不能再拖拽了
    private boolean mIsBeingDragged;    //是否正在滑动
    private State mState = State.PULL_DOWN;        //当前的状态
    /**
     * Bound to the looper of the thread that constructs the view; scrollRefresh is posted here.
     */
    private Handler handler = new Handler();
    private boolean mCanScroll = true;

    /**
     * Posted with the snap animation's duration, so the header shows its refreshing look and the
     * listener fires once the header has settled.
     */
    private Runnable scrollRefresh = new Runnable() {
        @Override
        public void run() {
            mHeadLayout.refreshing();
            if (mOnRefreshListener != null) mOnRefreshListener.onRefresh();
        }
    };

    public RefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public RefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mScroller = new Scroller(context, new LinearInterpolator());
        mTouchSlop = configuration.getScaledTouchSlop();    //初始化最小滑动大小

        // Both factories run inside the superclass constructor, before a subclass's own field
        // initializers, so implementations must not depend on subclass instance fields.
        mRefreshView = createRefreshView(context, attrs);
        mHeadLayout = createLoadingLayout(context, attrs);

        if (null == mRefreshView) {
            throw new IllegalArgumentException("refreshView can not be null");
        }

        if (null == mHeadLayout) {
            throw new IllegalArgumentException("headLayout can not be null");
        }

        //给自己添加子View.

        super.addView(mRefreshView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added after the content view so it draws on top; it spans the full width and keeps its
        // own height.
        super.addView(mHeadLayout, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so the header height can be read; the group's own size comes
        // from the default View measurement of the specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        mLoadingHeight = mHeadLayout.getMeasuredHeight();//找到HeadView 大小
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * desc: 设定子View的大小以及位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int refreshViewWidth = mRefreshView.getMeasuredWidth();
        int refreshViewHeight = mRefreshView.getMeasuredHeight();
        mRefreshView.layout(0, 0, refreshViewWidth, refreshViewHeight);

        // The header sits from minus its height up to zero, so only a negative scroll reveals it;
        // with a 120 px header, scrollY -60 shows its bottom 60 px.
        mHeadLayout.layout(0, -mHeadLayout.getMeasuredHeight(),
                refreshViewWidth, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With scrolling turned off every event is consumed here, and neither the content nor this
        // view's handlers see it.
        if (mCanScroll) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    public void setCanScroll(boolean canScroll) {
        this.mCanScroll = canScroll;
    }

    /**
     * 能否滚动RefreshView的内容,由子类实现不同的RefreshView的判断
     *
     * @param direction 滑动的方向 (大于0表示手指从上到下滑动，小于0表示手指从下至上滑动)
     */
    protected abstract boolean canRefreshViewScroll(float direction);

    /**
     * desc: 找到拖拽时中间状态View的布局
     */
    protected abstract ILoadingHead createLoadingLayout(Context context, AttributeSet attrs);


    /**
     * desc: 创建RefreshView
     */
    protected abstract T createRefreshView(Context context, AttributeSet attrs);


    /**
     * onInterceptTouchEvent()
     * 1.ACTION_DOWN POINT_DOWN分情况讨论：
     * 2.ACTION_MOVE
     * 3.ACTION_CANCEL ACTION_UP
     * 4.POINT_UP(抬起第二个点)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                mIsUnableToDrag = false;
                mPointerId = INVALID_POINTER;
                // A release seen here means this group never took the gesture, so leftover offset
                // only animates back to zero and no refresh starts.
                if (getScrollY() != 0)
                    scrollToEdage();
                return false;
        }
        // After DOWN the decision is fixed until up or cancel; if the header is partly showing,
        // the group takes the gesture at once so the header stays under the finger.
        if (MotionEventCompat.getActionMasked(ev) != MotionEvent.ACTION_DOWN) {
            if (mIsBeingDragged || mIsUnableToDrag)
                return mIsBeingDragged;
            if (getScrollY() < 0) {
                mIsBeingDragged = true;
                return mIsBeingDragged;
            }
        }

        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN: {
                mPointerId = MotionEventCompat.getPointerId(ev, 0);            //获取放下第一个手指时的id
                mLastMotionY = ev.getY();
                mIsUnableToDrag = false;
                // Touching during a snap animation stops it and grabs the content where it is, so
                // the pull can continue from that offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();            //终止动画
                    mIsBeingDragged = true;
                } else {
                    mIsBeingDragged = false;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pointerIndex = MotionEventCompat.getActionIndex(ev);
                mPointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                mLastMotionY = MotionEventCompat.getY(ev, pointerIndex);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_MOVE: {
                if (mPointerId != INVALID_POINTER) {
                    final float y = MotionEventCompat.getY(ev, getPointerIndex(ev, mPointerId));
                    final float diff = y - mLastMotionY;
                    // diff is positive when the finger moves down. Past the touch slop, the
                    // subclass decides: if the content can scroll that way, it keeps the gesture
                    // for good.
                    if (Math.abs(diff) > mTouchSlop) {
                        mIsUnableToDrag = canRefreshViewScroll(diff);
                        mIsBeingDragged = !mIsUnableToDrag;
                        if (mIsBeingDragged) {
                            // Rebasing here makes the first move in onTouchEvent measure from the
                            // point of capture, so the slop distance is not applied as a jump.
                            mLastMotionY = y;
                            return mIsBeingDragged;
                        }
                    }
                }
                break;
            }
        }

        return mIsBeingDragged;
    }


    /**
     * desc:  mPointerId == ACTION_INVAILD_POINT_ID
     * 有可能在ACTION_POINTER_UP的时候 事件序列被分配给子View
     * 找到一个POINT_INDEXED == INVAILD_INDEX
     * <p>
     * onTouchEvent():
     * 1.ACTION_DOWN POINT_DOWN 记录下Y轴的坐标
     * 2.ACTION_MOVE
     * 3.ACTION_CANCEL ACTION_UP
     * 4.POINT_UP(抬起第二个点)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always returns true so this view keeps receiving the rest of a gesture, including when a
        // DOWN arrives because no child consumed it.
        int pointerIndex = 0;
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mPointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mPointerId = INVALID_POINTER;                //重置触摸事件的id
                int scrollY = getScrollY();
                if (mState == State.REFRESHING) {
                    // With header 120 and scrollY -300, finalScroller is 180, so the header
                    // settles at -120 in min(90, 200) = 90 ms; pushed below the header height, a
                    // running refresh snaps fully back but keeps its state.
                    if (-scrollY >= mLoadingHeight) {
                        int finalScroller = -scrollY - mLoadingHeight;
                        int duration = getScrollDuration(finalScroller);
                        mScroller.startScroll(0, scrollY, 0, finalScroller, duration);
                        invalidate();
                    } else {
                        scrollToEdage();
                    }
                } else if (mState == State.RELEASE_UP) {
                    // The same settle-at-header animation, after which scrollRefresh fires; the
                    // state becomes REFRESHING immediately, so a second release cannot start
                    // another refresh.
                    if (-scrollY >= mLoadingHeight) {
                        int finalScroller = -scrollY - mLoadingHeight;
                        int duration = getScrollDuration(finalScroller);
                        mScroller.startScroll(0, scrollY, 0, finalScroller, duration);
                        invalidate();
                        handler.postDelayed(scrollRefresh, duration);
                        mState = State.REFRESHING;
                    } else {
                        // Released short of the threshold: the pull is abandoned and the header is
                        // told to reset.
                        mState = State.PULL_DOWN;
                        mHeadLayout.resetLoading();
                        scrollToEdage();
                    }
                } else {
                    scrollToEdage();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                pointerIndex = getPointerIndex(ev, mPointerId);
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                int yDiff = (int) (y - mLastMotionY);
                if (canScroll(yDiff)) {
                    scrollY = getScrollY();
                    // Uses the offset from before this move's scroll; with header 120, reaching
                    // -125 switches to RELEASE_UP and returning to -110 switches back. A running
                    // refresh is never changed here.
                    if (-scrollY >= mLoadingHeight) {
                        if (mState == State.PULL_DOWN) {
                            mState = State.RELEASE_UP;
                            mHeadLayout.releaseToRefresh();
                        }
                    } else {
                        if (mState == State.RELEASE_UP) {
                            mState = State.PULL_DOWN;
                            mHeadLayout.pullToRefresh();
                        }
                    }
                    // Resistance: with height 1000 and scrollY -100, yDiff 30 scrolls by 30 / 2 =
                    // 15; beyond -500 the divisor becomes 3, so the same move gives 10.
                    scrollBy(0, -yDiff / (-scrollY >= getHeight() / 2 ? 3 : 2));
                }
                // Updated even when canScroll refuses, so a blocked move is dropped instead of
                // piling up for the next event.
                mLastMotionY = y;
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                pointerIndex = MotionEventCompat.getActionIndex(ev);
                mLastMotionY = MotionEventCompat.getY(ev, pointerIndex);
                mPointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                break;
            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                mLastMotionY = MotionEventCompat.getY(ev, getPointerIndex(ev, mPointerId));
                break;
        }
        return true;
    }

    private int getScrollDuration(int distance) {
        // Half the distance in milliseconds, capped; 180 px takes 90 ms, while 600 px would give
        // 300 and is capped at 200.
        return Math.min(Math.abs(distance) / 2, MAX_DURATION);
    }

    private int getPointerIndex(MotionEvent ev, int id) {        //Pointer从0开始，Pointer为0为主要点Pointer
        int pointerIndex = MotionEventCompat.findPointerIndex(ev, id);
        // When the tracked id is absent from this event, the primary pointer is used instead of
        // passing -1 to getY.
        if (pointerIndex == -1) {
            pointerIndex = 0;
        }
        return pointerIndex;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == mPointerId) {
            // Only the first two indices are considered: lifting index 0 hands tracking to index
            // 1, otherwise to index 0, and the Y is rebased so the content does not jump.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionY = MotionEventCompat.getY(ev, newPointerIndex);

            mPointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }


    /**
     * desc: 判断能否继续滚动,超出边界时滚到边界并返回false
     *
     * @param yDiff 大于0表示手指向下滑动,小于0表示手指向上滑动
     *
     * @return 是否可以继续滚动
     */
    private boolean canScroll(int yDiff) {
        // Clamps the offset to [-height, 0]. For an upward move from -10 with yDiff -30, -10 + 30
        // = 20 > 0, so it snaps to 0. For a downward move at -990 with height 1000 and yDiff 20,
        // 20 + 990 > 1000, so it snaps to -1000.
        int t_scrollY = getScrollY();
        if (yDiff <= 0) {
            if (t_scrollY >= 0) {
                return false;
            } else {
                if (t_scrollY - yDiff > 0) {
                    scrollTo(0, 0);
                    return false;
                }
            }
        } else {
            int t_height = getHeight();
            if (-t_scrollY >= t_height) {
                return false;
            } else {
                if (yDiff - t_scrollY > t_height) {
                    scrollTo(0, -t_height);
                    return false;
                }
            }
        }
        return true;
    }

    private void scrollToEdage() {
        int scrollY = getScrollY();
        if (scrollY == 0) return;
        mScroller.startScroll(0, scrollY, 0, -scrollY, getScrollDuration(scrollY));
        invalidate();
    }


    public void computeScroll() {
        // Runs each frame while the Scroller is active and requests another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // View.scrollBy also routes through scrollTo, so the header sees every offset, whether
        // from a drag, an animation or a clamp.
        mHeadLayout.onScroll(getScrollY());
    }

    public T getRefreshView() {
        return mRefreshView;
    }

    /**
     * desc: 刷新结束时相关状态的更改
     */
    public void refreshOver() {
        // Has no effect outside REFRESHING, so calling it twice or without a refresh is harmless.
        if (mState == State.REFRESHING) {
            mState = State.PULL_DOWN;
            scrollToEdage();
            mHeadLayout.resetLoading();
        }
    }

    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public enum State {
        PULL_DOWN, RELEASE_UP, REFRESHING
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
