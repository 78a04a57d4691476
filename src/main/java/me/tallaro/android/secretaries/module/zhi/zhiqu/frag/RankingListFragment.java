/*
 * Shows a paged, pull-to-refresh ranking list for the activity whose id comes from the host
 * RankingListActivity's intent. outerInit sets up the adapter, layout and empty view, loads page
 * 1, and hooks the host's "more" button to a popup menu. Refresh resets the page to 1 and
 * load-more advances it. Each then calls getData, whose response goes through handleEntity to
 * replace or append rows and decide whether more pages exist. Each response also updates shareId
 * and hasJoin, which the popup menu later reads to choose its items and share type.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmRightMorePop;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.entity.zhi.GankListEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PrivacySettingActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.RankingListActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.view.ZhiQuItemGankingCompt;

public class RankingListFragment extends CMPtrlRecyclerViewFragment {

    /**
     * Pages are numbered from 1, and page 1 is what triggers clearing the adapter and ending the
     * refresh indicator.
     */
    private static final int DEFAULT_PAGE_START = 1;
    /**
     * Rows requested per page, and also the threshold for deciding that another page may exist.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * The page of the most recent request. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    protected int mPage = DEFAULT_PAGE_START;
    /**
     * Starts as the empty list handed to the adapter, then is reassigned to each response's rows,
     * so afterwards it holds only the latest page.
     */
    private List<GankListEntity.RankEntity> mList;
    private QuickRecyclerAdapter<GankListEntity.RankEntity> mAdapter;
    /**
     * From the latest response and false until one arrives. It adds the settings item to the menu
     * and switches the share to rank sharing.
     */
    private boolean hasJoin;
    private RankingListActivity mActivity;
    /**
     * Id from the latest response, used as the share target. It stays 0 until a response arrives.
     */
    private long shareId;
    /**
     * Activity id from the host intent's "id" extra, defaulting to 0. It is used for rank requests
     * and for the privacy settings screen.
     */
    private long mActivityid;


    @Override
    public void onAttach(Context context) {
        // The host must be a RankingListActivity, otherwise this cast throws. It is stored before
        // super so outerInit can use it.
        mActivity = (RankingListActivity) context;
        super.onAttach(context);
    }

    @Override
    protected void outerInit() {
        if (mActivity.getIntent() != null) {
            mActivityid = mActivity.getIntent().getLongExtra("id", 0);
        }
        mList = new ArrayList<>();
        mAdapter = new QuickRecyclerAdapter<GankListEntity.RankEntity>(R.layout.compt_ganking_list) {
            @Override
            protected void onBindView(View view, final int position, final GankListEntity.RankEntity rank) {
                // Only item views of the ranking component class get data and a click listener,
                // and any other view is left unbound.
                if (view instanceof ZhiQuItemGankingCompt) {
                    ZhiQuItemGankingCompt itemCompt = (ZhiQuItemGankingCompt) view;
                    itemCompt.setData(rank,position);
                    itemCompt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only rows whose real-name type is 1 open the user's profile, and
                            // taps on other rows do nothing.
                            if (rank.getRealNameType() == 1) {
                                Intent intent = new Intent(RankingListFragment.this.getContext(), UserDetailV2Activity.class);
                                intent.putExtra("goalId", rank.getUserId());
                                intent.putExtra("goalType", "PERSON");
                                RankingListFragment.this.getContext().startActivity(intent);
                            }
                        }
                    });
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 2-pixel gap below every row, since item offsets are measured in pixels.
                outRect.bottom = 2;
            }
        });
        recyclerView.setAdapter(mAdapter);
        EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setEmptyText("暂无排行榜~");
        // The empty view and data list are attached before the first request so an empty response
        // shows the empty-text view.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setDataList(mList);
        getData();
        // The host's "more" action opens this fragment's menu, which depends on state from the
        // latest response.
        mActivity.setOnMoreListener(new RankingListActivity.OnMoreListener() {
            @Override
            public void onMore() {
                showMenuDialog();
            }
        });
    }

    @Override
    protected void onRefreshBegin() {
        // Returning to page 1 makes handleEntity clear the old rows before adding the fresh ones.
        mPage = DEFAULT_PAGE_START;
        getData();
    }

    @Override
    protected void onLoadMore() {
        // The page is advanced before the request, and _onError reverts it if the request fails.
        mPage++;
        getData();
    }

    private void showMenuDialog() {
        List<ActionEntity> list = new ArrayList<>();
        // Share, type 4, is always present. Settings, type 26, is added only when the user has
        // joined, so these are the only two types the click handler sees.
        list.add(new ActionEntity(R.mipmap.ic_job_share, getString(R.string.share), 4));
        if (hasJoin) {
            list.add(new ActionEntity(R.mipmap.ic_profile_setting, getString(R.string.setting), 26));
        }
        final CmRightMorePop popup = new CmRightMorePop(mActivity, list);
        popup.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(View v, int position, ActionEntity item) {
                // Type 4 shares, and the only other possible item, settings, opens the privacy
                // screen for this activity id.
                if (item.getType() == 4) {
                    // 分享
                    if (hasJoin) {
                        // A user who has joined shares the ranking, and one who has not shares the
                        // activity itself. Both use shareId from the latest response.
                        SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.ACTIVITY_RANK_SHARE, String.valueOf(shareId), null);
                    } else {

                        SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.ZHIME_ACTIVITY_SHARE, String.valueOf(shareId), null);
                    }
                } else {
                    Intent intent = new Intent(getContext(), PrivacySettingActivity.class);
                    intent.putExtra("id", mActivityid);
                    startActivity(intent);
                }
                // The popup closes after either action.
                popup.dismiss();
            }
        });
        // The popup is anchored to the host's title bar.
        popup.showPopupWindow(mActivity.getTitleBar());
    }

    private void getData() {
        // Requests the current mPage for this activity. Results go to handleEntity, and the
        // subscription is registered through addSubscription so the base fragment can track it.
        RepoProvider.getInstance().getZhiQuRepo().getRank(mActivityid, mPage, DEFAULT_PAGE_SIZE).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleEntity((GankListEntity) o);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(RankingListFragment.this.getContext(), message);
                // A failed page 1 just ends the refresh indicator. A failed later page steps mPage
                // back, for example from 3 to 2, so the next load-more asks for page 3 again.
                if (mPage == DEFAULT_PAGE_START) {
                    RankingListFragment.this.refreshComplete();
                } else {
                    mPage--;
                }
                // Every error passes true for both flags, the same values a full page yields in
                // handleEntity, so loading is not shut off by a failure.
                RankingListFragment.this.loadMoreFinish(true, true);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                RankingListFragment.this.addSubscription(d);
            }
        });
    }

    protected void handleEntity(GankListEntity entity) {
        // A null response is ignored, and the list, shareId and hasJoin keep their previous
        // values.
        if (entity != null) {
            shareId = entity.getId();
            hasJoin = entity.isHasJoin();
            mList = entity.getRanks();
            // Page 1 replaces the rows, while any later page appends to what the adapter already
            // holds.
            if (mPage == DEFAULT_PAGE_START) {
                mAdapter.clear();
            }
            mAdapter.addAll(mList);
            if (mPage == DEFAULT_PAGE_START) {
                refreshComplete();
            }
            // Only a full page counts as possibly having more. With 7 rows loading stops, and with
            // exactly 10 on the last page one more request runs and returns fewer.
            boolean hasMore = entity.getRanks().size() == DEFAULT_PAGE_SIZE;
            loadMoreFinish(hasMore, hasMore);
        }

    }

}
