/*
 * Base screen for lists shown in a pull-to-refresh list view. Once the title bar is set up,
 * onTitleInited may add an empty-state view, removes the list dividers, registers the activity as
 * the refresh listener and then hands over to the subclass's baseInit. Pull-down and pull-up
 * gestures are passed straight on to onDownRefresh and onUpRefresh, which subclasses implement.
 * onTitleInited relies on mRefreshView already being bound from the layout.
 */
package me.tallaro.android.secretaries.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

public abstract class BaseRefreshListActivity extends CmTitleBarActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    @Bind(R.id.pull_refresh_list)
    protected PullToRefreshListView mRefreshView;
    protected ListView              mListView;
    /**
     * Stays null when enableEmptyView returns false, so subclasses must check before setting empty
     * text.
     */
    protected FontTextView          mTvEmpty;

    protected static final int DEFAULT_PAGE_START = 1;
    protected static final int DEFAULT_PAGE_SIZE  = 10;
    /**
     * Page counter for each instance, starting at 1. This class never changes it, so paging is
     * left to subclasses.
     */
    protected              int mPage              = DEFAULT_PAGE_START;

    @Override
    protected void onTitleInited(@Nullable Bundle savedInstanceState) {
        if (enableEmptyView()) {
            View vEmpty = getLayoutInflater().inflate(R.layout.common_empty_view, null);
            mTvEmpty = (FontTextView) vEmpty.findViewById(R.id.tv_empty);
            ((ViewGroup) mRefreshView.getRefreshableView().getParent()).addView(vEmpty);
            mRefreshView.getRefreshableView().setEmptyView(vEmpty);
        }
        // Stored so subclasses can reach the inner ListView directly instead of unwrapping
        // mRefreshView each time.
        mListView = mRefreshView.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        mListView.setDividerHeight(0);
        mRefreshView.setBackgroundColor(getResources().getColor(R.color.white));
        mRefreshView.setOnRefreshListener(this);
        // Runs last, so baseInit sees mListView and the refresh listener already in place.
        baseInit(savedInstanceState);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_base_refresh_list;
    }

    /**
     * 初始化方法
     *
     * @param savedInstanceState
     */
    protected abstract void baseInit(@Nullable Bundle savedInstanceState);

    /**
     * 是否开启空布局
     *
     * @return
     */
    protected abstract boolean enableEmptyView();


    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    protected abstract void onDownRefresh(PullToRefreshBase<ListView> refreshView);

    /**
     * 上拉刷新
     *
     * @param refreshView
     */
    protected abstract void onUpRefresh(PullToRefreshBase<ListView> refreshView);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Refresh callbacks from the library are passed on unchanged.
        onDownRefresh(refreshView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        onUpRefresh(refreshView);
    }
}
