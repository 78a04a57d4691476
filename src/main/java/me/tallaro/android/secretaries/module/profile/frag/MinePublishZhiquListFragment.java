/*
 * Pull-to-refresh list of the activities the user started, loaded 10 per page. outerInit builds
 * the adapter, empty view and first load with a progress dialog. onRefreshBegin and onLoadMore set
 * mPage and reload without one. requestData replaces the list on page 1 and appends on later
 * pages. Whether more pages exist is decided by whether a full page of 10 came back. Tapping a row
 * opens the activity detail screen with that row's id.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuItemEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.ZhiQuDetailNewActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.view.ZhiquItemPublishCompt;

/**
 * 我发起的活动 Fragment
 */
public class MinePublishZhiquListFragment extends CMPtrlRecyclerViewFragment {

    /**
     * Holds every loaded page in order; it is cleared only when page 1 arrives.
     */
    private QuickRecyclerAdapter<ZhiQuItemEntity> mAdapter;
    private EmptyViewCompt emptyView;

    @Override
    protected void outerInit() {
        setDividerHeight(20);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.appBackground));
        mAdapter = new QuickRecyclerAdapter<ZhiQuItemEntity>(R.layout.compt_zhiqu_item_publish) {
            @Override
            protected void onBindView(View view, int position, final ZhiQuItemEntity item) {
                // Data is set only when the inflated view is a ZhiquItemPublishCompt; the click
                // handler is attached in every case.
                if (view instanceof ZhiquItemPublishCompt) {
                    ((ZhiquItemPublishCompt) view).setData(item);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ZhiQuDetailNewActivity.class);
                        // The detail screen receives the item id under "extra_id".
                        intent.putExtra("extra_id", item.getId());
                        startActivity(intent);
                    }
                });

            }
        };
        emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无数据");
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The placeholder with its no-data text is handed to the adapter to use when the list is
        // empty.
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        // The first load shows the progress dialog; refreshes and load-mores do not.
        requestData(true);
    }

    private void requestData(final boolean showProgress) {
        if (showProgress) {
            showLoading();
        }
        // The page size of 10 here must match the full-page check in onListLoaded.
        RepoProvider.getInstance().getZhiQuRepo().mySendActivitys(mPage, 10).subscribe(new RxSubscribe() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscription(disposable);
            }

            @Override
            protected void _onNext(Object t) {
                onListLoaded((List<ZhiQuItemEntity>) t);
            }

            protected void onListLoaded(List<ZhiQuItemEntity> list) {
                // Clearing before adding makes a refresh replace the list instead of appending a
                // duplicate first page.
                if (mPage == 1) {
                    mAdapter.clear();
                }
                mAdapter.addAll(list);
                if (mPage == 1) {
                    refreshComplete();
                }
                // A full page suggests more may follow. For example, 10 items give true and 7 give
                // false, and the same flag is passed as both arguments.
                boolean flag = list.size() == 10;
                loadMoreFinish(flag, flag);
            }

            @Override
            protected void _onError(String errCode, String errMsg) {
                ToastUtils.show(getContext(), errMsg);

                if (mPage == 1) {
                    refreshComplete();
                } else {
                    mPage = mPage - 1;
                }
                // On error both arguments are true whatever the page; a failed later page is
                // stepped back so the next load-more asks for it again.
                loadMoreFinish(true, true);
            }

            @Override
            protected void _onComplete() {
                // The dialog is hidden only by the call that showed it.
                if (showProgress) {
                    dismissLoading();
                }
            }
        });
    }

    @Override
    protected void onRefreshBegin() {
        // A refresh always restarts from page 1, which also clears the list when the result
        // arrives.
        mPage = 1;
        requestData(false);
    }

    @Override
    protected void onLoadMore() {
        // Moves to the next page before requesting it; the error handler steps it back if that
        // request fails.
        mPage = mPage + 1;
        requestData(false);
    }

}
