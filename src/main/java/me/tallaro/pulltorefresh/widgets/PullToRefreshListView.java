/*
 * Wraps a ListView in PullToRefreshBase and answers its edge questions from the first and last
 * child positions. The list reports scrolling to this class, which passes it on to the caller's
 * scroll listener. With auto scroll loading on, a LoadingLayout becomes a list footer row and,
 * through getFooterLoadingLayout, takes over the footer state in the base class, so reaching the
 * end of the list after a scroll calls startLoading.
 */
package me.tallaro.pulltorefresh.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import me.tallaro.pulltorefresh.LoadingLayout;
import me.tallaro.pulltorefresh.PullToRefreshBase;

/**
 * A pull-to-refresh list. With auto scroll loading on, a footer row at the end of the list
 * loads the next page when the list is scrolled to it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /**
     * Set in createRefreshableView while the superclass constructor runs; having no initializer,
     * it keeps that value.
     */
    private ListView listView;
    private LoadingLayout loadMoreFooter;
    private AbsListView.OnScrollListener scrollListener;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        listView = new ListView(context);
        // The list reports to this view, which forwards every call to scrollListener.
        listView.setOnScrollListener(this);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void setAutoScrollLoadEnabled(boolean enabled) {
        super.setAutoScrollLoadEnabled(enabled);
        // Adds the footer row once on enabling and removes it on disabling.
        if (enabled && loadMoreFooter == null) {
            loadMoreFooter = new LoadingLayout(getContext(), false);
            // Added as a row that cannot be selected.
            listView.addFooterView(loadMoreFooter, null, false);
        } else if (!enabled && loadMoreFooter != null) {
            listView.removeFooterView(loadMoreFooter);
            loadMoreFooter = null;
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // The base class reads the footer through this method, so its states and hasMoreData text
        // go to the list row when one exists.
        return loadMoreFooter != null ? loadMoreFooter : super.getFooterLoadingLayout();
    }

    @Override
    protected boolean isReadyForPullDown() {
        // An empty list, or one not yet laid out, counts as at its top, and below as at its end,
        // so either pull works.
        if (listView.getCount() == 0 || listView.getChildCount() == 0) return true;
        // At the top only when the first row is the first item and not scrolled above the list
        // padding.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getListPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        int count = listView.getCount();
        if (count == 0 || listView.getChildCount() == 0) return true;
        // Not at the end while any item after the last visible one exists.
        if (listView.getLastVisiblePosition() < count - 1) return false;
        View last = listView.getChildAt(listView.getChildCount() - 1);
        return last.getBottom() <= listView.getHeight() - listView.getListPaddingBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when a fling or scroll ends with the last position, the footer row, on screen;
        // startLoading itself ignores a repeat while loading.
        if (isScrollLoadEnabled() && hasMoreData() && scrollState != SCROLL_STATE_TOUCH_SCROLL
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            startLoading();
        }
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
