/*
 * Puts a plain ScrollView inside the pull-to-refresh base class: these overrides create the inner
 * view and report whether its top or bottom has been reached, and addContentView sets what it
 * scrolls.
 */
package me.tallaro.android.secretaries.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import me.tallaro.pulltorefresh.PullToRefreshBase;

/**
 * A scroll view that refreshes when pulled down at its top. The content is given with
 * addContentView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The ScrollView is built in code and attrs is not passed on, so layout attributes do not
        // reach it.
        return new ScrollView(context);
    }

    /** Puts the view into the scroll view, replacing what it showed. */
    public void addContentView(View content) {
        ScrollView scrollView = getRefreshableView();
        // A ScrollView may hold only one direct child and throws if a second is added, so the old
        // content is removed first.
        scrollView.removeAllViews();
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Ready for a pull down only when scrolled all the way to the top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // At the bottom once scrollY reaches the child's height minus the view's height: a child
        // of 1500 px in an 800 px view is ready at 700. With no child it is never ready; content
        // shorter than the view makes the bound negative, so it is ready at once.
        return child != null && scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
