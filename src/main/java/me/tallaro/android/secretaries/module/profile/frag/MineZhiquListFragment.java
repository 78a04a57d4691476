/*
 * Shows a paged, pull-to-refresh list of the user's joined ZhiQu activities and opens the detail
 * screen when a row is tapped. Pull-to-refresh and load-more both move the inherited page counter
 * mPage and then call requestData, which fetches 10 items per page from the ZhiQu repository. The
 * subscriber replaces the adapter contents on page 1 and appends them on later pages. It then
 * reports back to the base class whether another page may exist.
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
import me.tallaro.android.secretaries.module.zhi.zhiqu.view.ZhiQuListItemCompt;

public class MineZhiquListFragment extends CMPtrlRecyclerViewFragment {

    private QuickRecyclerAdapter<ZhiQuItemEntity> mAdapter;
    private EmptyViewCompt emptyView;

    @Override
    protected void outerInit() {
        setDividerHeight(20);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.appBackground));
        // Each row is inflated from compt_zhiqu_list_item and cast to ZhiQuListItemCompt, so that
        // layout's root must be that view type or the cast fails.
        mAdapter = new QuickRecyclerAdapter<ZhiQuItemEntity>(R.layout.compt_zhiqu_list_item) {
            @Override
            protected void onBindView(View view, int position, final ZhiQuItemEntity entity) {
                ZhiQuListItemCompt itemCompt = (ZhiQuListItemCompt) view;
                itemCompt.setData(entity);
                itemCompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ZhiQuDetailNewActivity.class);
                        // The detail activity receives only the item id under "extra_id", so it
                        // must load the rest of the data by itself.
                        intent.putExtra("extra_id", entity.getId());
                        startActivity(intent);
                    }
                });
            }
        };

        emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无数据");
        // MATCH_PARENT in both directions lets the empty placeholder fill the list area when the
        // adapter has no items.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        // Only the first load passes true, so only it shows the blocking loading indicator;
        // refresh and load-more rely on the list's own indicators.
        requestData(true);
    }

    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        requestData(false);
    }

    @Override
    protected void onLoadMore() {
        // The page is advanced before the request, so a failed request has to step it back (see
        // _onError) to keep the counter in line with the loaded data.
        mPage++;
        requestData(false);
    }


    /**
     * The show flag is captured by the subscriber so that _onComplete dismisses the loading
     * indicator only if this call showed it.
     */
    private void requestData(final boolean show) {
        if (show)
            showLoading();
        RepoProvider.getInstance().getZhiQuRepo().myJoinActivitys(mPage, 10)
                .subscribe(new RxSubscribe<List<ZhiQuItemEntity>>() {
                    @Override
                    protected void _onNext(List<ZhiQuItemEntity> response) {
                        handleList(response);
                    }

                    protected void handleList(List<ZhiQuItemEntity> zhiQuList) {
                        // Page 1 means a fresh load or refresh, so old rows are cleared first;
                        // later pages append to what is already shown.
                        if (mPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(zhiQuList);
                        if (mPage == 1) {
                            refreshComplete();
                        }
                        // A full page of 10 is taken as a sign that more may exist; for example 7
                        // results end paging, while exactly 10 allow one more request, which may
                        // return empty.
                        boolean canLoadMore = zhiQuList.size() == 10;
                        loadMoreFinish(canLoadMore, canLoadMore);
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        ToastUtils.show(getContext(), error);
                        // On page 1 only the refresh header needs closing; on a later page mPage
                        // is decremented so the next load-more asks for the same page again.
                        if (mPage == 1) {
                            refreshComplete();
                        } else {
                            mPage--;
                        }
                        // After an error, load-more stays enabled so the user can retry.
                        loadMoreFinish(true, true);
                    }

                    @Override
                    protected void _onComplete() {
                        if (show) {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable with the base fragment ties this request to
                        // the fragment's subscription handling.
                        addSubscription(d);
                    }
                });
    }

}
