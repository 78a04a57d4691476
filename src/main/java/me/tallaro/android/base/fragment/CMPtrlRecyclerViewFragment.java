package me.tallaro.android.base.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import me.tallaro.android.base.R;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.BaseRVDecoration;
import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.base.widget.refresh.PtrClassicFrameLayout;

/**
 * A list page with pull-to-refresh and load-more. The subclass fills recyclerView in outerInit,
 * loads page mPage (from 1) and answers onRefreshBegin and onLoadMore; when a page arrives it
 * calls refreshComplete and loadMoreFinish.
 */
public abstract class CMPtrlRecyclerViewFragment<T extends FragmentActivity> extends BaseFragment<T> {

    protected PtrClassicFrameLayout ptrFrameLayout;
    protected LoadMoreRecyclerViewContainer loadMoreContainer;
    protected RecyclerView recyclerView;
    protected int mPage = 1;
    private EmptyViewCompt mEmptyView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_cm_ptrl_recycler_base;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        loadMoreContainer = (LoadMoreRecyclerViewContainer) view.findViewById(R.id.load_more_container);
        recyclerView = loadMoreContainer.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                CMPtrlRecyclerViewFragment.this.onRefreshBegin();
            }
        });
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                CMPtrlRecyclerViewFragment.this.onLoadMore();
            }
        });
        outerInit();
    }

    /** The subclass's own setup: adapter, layout manager, first request. */
    protected abstract void outerInit();

    /** Pulled down: the subclass reloads from page 1. */
    protected abstract void onRefreshBegin();

    /** Scrolled to the end: the subclass loads the next page. */
    protected abstract void onLoadMore();

    public void refreshComplete() {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete();
        }
    }

    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        if (loadMoreContainer != null) {
            loadMoreContainer.loadMoreFinish(emptyResult, hasMore);
        }
    }

    /** Turns pull-to-refresh on or off. */
    public void setNeedRefresh(boolean needRefresh) {
        ptrFrameLayout.setEnabled(needRefresh);
    }

    /** Puts a gap of the given height (px) below every row. */
    public void setDividerHeight(int height) {
        recyclerView.addItemDecoration(new BaseRVDecoration(0, 0, height, 0));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(QuickRecyclerAdapter adapter) {
        if (mEmptyView != null) {
            adapter.setEmptyView(mEmptyView);
        }
        recyclerView.setAdapter(adapter);
    }

    /** The view the list shows while it is empty: an icon (0 for none) and a text. */
    public void setEmptyView(int iconRes, String text) {
        mEmptyView = new EmptyViewCompt(getContext());
        if (iconRes != 0) {
            mEmptyView.setEmptyIcon(iconRes);
        }
        mEmptyView.setEmptyText(text);
        if (recyclerView.getAdapter() instanceof QuickRecyclerAdapter) {
            ((QuickRecyclerAdapter) recyclerView.getAdapter()).setEmptyView(mEmptyView);
        }
    }
}
