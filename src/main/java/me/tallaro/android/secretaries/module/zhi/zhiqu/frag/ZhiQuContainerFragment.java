/*
 * Shows a paged, pull-to-refresh list of items fetched ten at a time from the repository, and
 * opens a detail screen when one is tapped. outerInit builds the adapter with an empty-state view
 * and starts the first load. Refresh, load-more, login and logout each set the inherited mPage and
 * call requestData, which replaces the list on page 1 and appends on later pages. The fragment
 * registers on the EventBus in outerInit and unregisters in onDestroy.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuItemEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.ZhiQuDetailNewActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.view.ZhiQuListItemCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZhiQuContainerFragment extends CMPtrlRecyclerViewFragment {
    private QuickRecyclerAdapter<ZhiQuItemEntity> mAdapter;
    private EmptyViewCompt emptyView;
    public static final String ONLINE = "ONLINE";

    @Override
    protected void outerInit() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setDividerHeight(20);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.appBackground));

        mAdapter = new QuickRecyclerAdapter<ZhiQuItemEntity>(R.layout.compt_zhiqu_list_item) {
            @Override
            protected void onBindView(View view, int position, final ZhiQuItemEntity data) {
                // The item layout's root must be a ZhiQuListItemCompt, or this cast throws.
                ZhiQuListItemCompt itemCompt = (ZhiQuListItemCompt) view;
                itemCompt.setData(data);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ZhiQuDetailNewActivity.class);
                        // The detail screen receives the tapped item's id under "extra_id".
                        intent.putExtra("extra_id", data.getId());
                        startActivity(intent);
                    }
                });

            }
        };
        // The empty view fills the whole list area whenever the adapter has no items.
        emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无数据");
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        emptyView.setLayoutParams(flp);
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        requestData();

    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void requestData() {
        // The page size 10 here must match the hasMore test in handleList.
        RepoProvider.getInstance().getZhiQuRepo().activitys(mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        List<ZhiQuItemEntity> list = (List<ZhiQuItemEntity>) data;
                        handleList(list);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base fragment through addSubscription
                        // rather than kept here.
                        addSubscription(d);
                    }

                    protected void handleList(List<ZhiQuItemEntity> list) {
                        // Page 1 replaces the contents and later pages append. Only page 1 calls
                        // refreshComplete, which ends the pull-to-refresh.
                        if (mPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(list);
                        if (mPage == 1) {
                            refreshComplete();
                        }
                        // A full page means more may follow: 10 items gives true and 7 gives
                        // false, which stops further load-more.
                        boolean hasMore = list.size() == 10;
                        loadMoreFinish(hasMore, hasMore);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                        if (mPage == 1) {
                            refreshComplete();
                        } else {
                            mPage -= 1;
                        }
                        loadMoreFinish(true, true);
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    /**
     * Login and logout both reload from page 1 and jump back to the top of the list.
     */
    @Subscribe public void onMessageEvent(LoginEvent event) {
        mPage = 1;
        requestData();
        recyclerView.scrollToPosition(0);    //恢复活动滚动的起始位置
    }

    @Subscribe public void onMessageEvent(LogoutEvent event) {
        mPage = 1;
        requestData();
        recyclerView.scrollToPosition(0);    //恢复活动滚动的起始位置
    }

    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        // The page is raised before the request; _onError lowers it again if that page fails.
        mPage += 1;
        requestData();
    }
}
