/*
 * Shows a paged list of point records with an ad header and an empty-state view, using the
 * pull-to-refresh and load-more support of the base fragment. outerInit builds the adapter, header
 * and empty view, attaches them to the recycler and starts the first load. Refresh resets mPage to
 * 1 and load-more increments it; both then call requestData. On success it clears the list for
 * page 1, appends the page, updates the header ads and reports whether more may follow. On error
 * it rolls the page back.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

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
import me.tallaro.android.secretaries.module.mod_profile.view.MyIntegralCompt;
import me.tallaro.android.secretaries.module.mod_profile.view.MyIntegralHeadCompt;

public class MyIntegralFragment extends CMPtrlRecyclerViewFragment {

    private MyIntegralHeadCompt creditInfoHeaderCompt;
    private QuickRecyclerAdapter<IntegeralEntity.ListBean> quickRecyclerViewAdapter;

    @Override
    protected void outerInit() {
        // Rows are inflated from compt_my_integral, and setData runs only when the inflated view
        // is a MyIntegralCompt.
        quickRecyclerViewAdapter = new QuickRecyclerAdapter<IntegeralEntity.ListBean>(R.layout.compt_my_integral) {
            @Override
            protected void onBindView(View view, int position, IntegeralEntity.ListBean bean) {
                if (view instanceof MyIntegralCompt) {
                    ((MyIntegralCompt) view).setData(bean);
                }
            }
        };
        creditInfoHeaderCompt = new MyIntegralHeadCompt(getContext());
        quickRecyclerViewAdapter.setHeaderView(creditInfoHeaderCompt);
        EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        compt.setEmptyText("没有积分记录");
        // Shown when the adapter holds no items; its text says there are no point records.
        quickRecyclerViewAdapter.setEmptyView(compt);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(quickRecyclerViewAdapter);
        // Loads page 1 right after setup, so the list fills without the user having to pull.
        onRefreshBegin();
    }

    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        requestData();
    }


    private void requestData() {
        // The page size of 20 must match the full-page check below, or load-more would stop early
        // or never stop.
        RepoProvider.getInstance().getProfileRepo().getIntegralList(mPage, 20).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object response) {
                IntegeralEntity integeralEntity = (IntegeralEntity) response;
                populate(integeralEntity);
            }

            protected void populate(IntegeralEntity entity) {
                // Page 1 replaces the list contents; later pages append to what is already shown.
                if (mPage == 1) {
                    quickRecyclerViewAdapter.clear();
                }
                List<IntegeralEntity.ListBean> list = entity.getList();

                quickRecyclerViewAdapter.addAll(list);
                List<ZMAdEntity> ads = entity.getAd();
                // The header keeps its earlier ads when a response brings an empty ad list.
                if (!CollectionUtils.isEmpty(ads)) {
                    creditInfoHeaderCompt.setData(ads);
                }
                if (mPage == 1) {
                    refreshComplete();
                }
                // a full page means more data may follow
                boolean hasmore = list.size() == 20;
                // For example, 20 rows keeps load-more going, while 7 rows reports the end of the
                // list.
                loadMoreFinish(hasmore, hasmore);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                if (mPage == 1) {
                    refreshComplete();
                } else {
                    // Undoes the increment made in onLoadMore, so the next load-more asks for the
                    // same page again.
                    mPage--;
                }
                // Passes true twice, as a full page does above, so loading stays possible after a
                // failure.
                loadMoreFinish(true, true);
            }

            @Override
            protected void _onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Hands the request's disposable to addSubscription, tying it to the fragment's
                // subscription handling.
                addSubscription(disposable);
            }
        });
    }


    @Override
    protected void onLoadMore() {
        // Incremented before the request; _onError decrements it again if the page fails to load.
        mPage++;
        requestData();
    }


}
