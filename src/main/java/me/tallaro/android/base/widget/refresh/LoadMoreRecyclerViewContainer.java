/*
 * Puts a RecyclerView above a load-more footer and asks a LoadMoreHandler for the next page when
 * the list reaches its end. The scroll listener and footer clicks both go through
 * tryToPerformLoadMore, which lets one request run at a time and none after the last page.
 * loadMoreFinish must be called once a request ends: it clears the loading flag, records whether
 * more pages exist and passes the result to the UI handler.
 */
package me.tallaro.android.base.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * Load-more for a RecyclerView, after the library's LoadMoreContainer (made for list views): it
 * holds the RecyclerView (the one in the layout, or a new one) with a footer below it, and asks
 * its handler for the next page when the list is scrolled to its end. loadMoreFinish reports the
 * page's result: no more pages stops further requests.
 */
public class LoadMoreRecyclerViewContainer extends LinearLayout implements LoadMoreContainer {

    private RecyclerView mRecyclerView;
    private View mFooterView;
    private LoadMoreUIHandler mLoadMoreUIHandler;
    private LoadMoreHandler mLoadMoreHandler;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mIsLoading;
    /**
     * Starts true so the first scroll to the end asks for a page.
     */
    private boolean mHasMore = true;
    private boolean mAutoLoadMore = true;
    private boolean mListEmpty;
    private boolean mShowLoadingForFirstPage;

    public LoadMoreRecyclerViewContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Finds or makes the RecyclerView once the layout's children exist, which also adds the
        // scroll listener.
        getRecyclerView();
    }

    public RecyclerView getRecyclerView() {
        // The lookup and the scroll listener happen only on the first call, so the listener is
        // added once.
        if (mRecyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RecyclerView) {
                    mRecyclerView = (RecyclerView) getChildAt(i);
                    break;
                }
            }
            if (mRecyclerView == null) {
                mRecyclerView = new RecyclerView(getContext());
                // Put first with height 0 and weight 1, so it fills the space above the footer.
                addView(mRecyclerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Fires only when scrolling downwards and the list can scroll no further down.
                    if (dy > 0 && mAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        tryToPerformLoadMore();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Also fires when scrolling stops at the end; a list that cannot scroll up
                    // either (it fits on screen) is left out.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mAutoLoadMore
                            && !recyclerView.canScrollVertically(1) && recyclerView.canScrollVertically(-1)) {
                        tryToPerformLoadMore();
                    }
                }
            });
        }
        return mRecyclerView;
    }

    /** The library's footer: "loading", "no more", "click to load more". */
    public void useDefaultFooter() {
        LoadMoreDefaultFooterView footerView = new LoadMoreDefaultFooterView(getContext());
        footerView.setVisibility(GONE);
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    private void tryToPerformLoadMore() {
        // Only one request runs at a time; loadMoreFinish clears this flag.
        if (mIsLoading) {
            return;
        }
        // No more pages, unless the first page is still to come.
        if (!mHasMore && !(mListEmpty && mShowLoadingForFirstPage)) {
            return;
        }
        // Set before calling the handlers, so scroll events while the request runs are ignored.
        mIsLoading = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    public void setLoadMoreView(View view) {
        // Replacing the footer removes the old one from this layout.
        if (mFooterView != null && mFooterView != view) {
            removeView(mFooterView);
        }
        mFooterView = view;
        // A footer not yet in any parent is added last, below the list; one already in the layout
        // stays where it is.
        if (view.getParent() == null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A click on the footer asks for a page even when auto-load is off, under the same rules
        // as scrolling.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToPerformLoadMore();
            }
        });
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // For example, emptyResult true and hasMore false stop further requests unless loading is
        // shown for the first page; hasMore true allows the next one.
        mListEmpty = emptyResult;
        mIsLoading = false;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }
}
