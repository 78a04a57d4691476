/*
 * Lists the user's points (integral) records in a paged, pull-to-refresh recycler, with a header
 * view that shows advertisement entries returned with the data. Setup builds the adapter, header
 * and empty view and then triggers the first refresh directly. Refresh resets mPage to 1 and
 * load-more increments it, and both go through requestData, which asks the profile repository for
 * 20 records per page. The response fills the list, updates the header when ads are present, and
 * tells the base class whether paging may continue.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.ZMAdEntity;
import me.tallaro.android.base.entity.profile.IntegeralEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.MyIntegralCompt;
import me.tallaro.android.secretaries.module.profile.view.MyIntegralHeadCompt;

public class MyIntegralFragment extends CMPtrlRecyclerViewFragment {

    /**
     * Header row of the adapter; its ad content is only replaced when a response carries a
     * non-empty ad list.
     */
    private MyIntegralHeadCompt creditInfoHeaderCompt;

    private QuickRecyclerAdapter<IntegeralEntity.ListBean> quickRecyclerViewAdapter;

    @Override
    protected void outerInit() {
        quickRecyclerViewAdapter = new QuickRecyclerAdapter<IntegeralEntity.ListBean>(R.layout.compt_my_integral) {
            @Override
            protected void onBindView(View view, int position, IntegeralEntity.ListBean entity) {
                // The instanceof check skips binding when the inflated view is not a
                // MyIntegralCompt, so no cast can fail here.
                if (view instanceof MyIntegralCompt) {
                    ((MyIntegralCompt) view).setData(entity);
                }
            }
        };

        creditInfoHeaderCompt = new MyIntegralHeadCompt(getContext());
        // The header is part of the adapter, so it stays visible while records are cleared and
        // re-added on refresh.
        quickRecyclerViewAdapter.setHeaderView(creditInfoHeaderCompt);

        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        // WRAP_CONTENT height lets the empty text sit below the header instead of filling the
        // whole list area.
        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        emptyViewCompt.setEmptyText("没有积分记录");
        quickRecyclerViewAdapter.setEmptyView(emptyViewCompt);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(quickRecyclerViewAdapter);

        // Starting through onRefreshBegin sets mPage to 1 before the first request, the same path
        // a pull-to-refresh takes; no loading indicator is shown.
        onRefreshBegin();
    }

    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        // Incremented before the request and decremented in _onError if it fails, so a retry asks
        // for the same page.
        mPage++;
        requestData();
    }

    private void requestData() {
        RepoProvider.getInstance().getProfileRepo().getIntegralList(mPage, 20)
                .subscribe(new RxSubscribe<IntegeralEntity>() {
                    @Override
                    protected void _onNext(IntegeralEntity response) {
                        handleData(response);
                    }

                    protected void handleData(IntegeralEntity data) {
                        // A page-1 response replaces all records; later pages append.
                        if (mPage == 1) {
                            quickRecyclerViewAdapter.clear();
                        }
                        List<IntegeralEntity.ListBean> list = data.getList();

                        quickRecyclerViewAdapter.addAll(list);
                        List<ZMAdEntity> zmAdEntities = data.getAd();
                        // An empty or missing ad list leaves the header's earlier ads in place
                        // rather than clearing them.
                        if (!CollectionUtils.isEmpty(zmAdEntities))
                            creditInfoHeaderCompt.setData(zmAdEntities);
                        if (mPage == 1) {
                            refreshComplete();
                        }
                        // Paging continues only after a full page of 20; for example 13 records
                        // mean no further load-more.
                        boolean canLoadMore = list.size() == 20;
                        loadMoreFinish(canLoadMore, canLoadMore);
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        ToastUtils.show(getContext(), error);
                        // The first page closes the refresh header; a later page rolls mPage back
                        // by one.
                        if (mPage == 1) {
                            refreshComplete();
                        } else {
                            mPage--;
                        }
                        // Load-more stays enabled after a failure so the user can try again.
                        loadMoreFinish(true, true);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }
}
