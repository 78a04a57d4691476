/*
 * Shows a paged, pull-to-refresh list of masters for one tag id and lets the user follow a master
 * or open the master's home page. The factory stores the tag id in the arguments. outerInit reads
 * it back, builds the adapter, row spacing and empty view, then makes the first request. Refresh
 * and load-more change the inherited mPage and call requestData again. Page 1 replaces the list
 * and later pages append to it, while a follow toggle rewrites the matching rows in place once the
 * server answers.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.zhi.MasterListBean;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterHomeActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.view.MasterListItemCompt;

public class MasterListFragment extends CMPtrlRecyclerViewFragment {

    /**
     * Tag whose masters are listed. It stays 0 when no arguments bundle is given, and getLong also
     * returns 0 when the key is absent.
     */
    private long tagId;
    private QuickRecyclerAdapter<MasterListBean> mAdapter;

    @Override
    protected void outerInit() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagId = bundle.getLong("tagId");
        }
        // A row is bound only when its inflated layout is a MasterListItemCompt. Its follow button
        // needs a logged-in user, and tapping anywhere on the row opens the master's home page
        // with the user id as an extra.
        mAdapter = new QuickRecyclerAdapter<MasterListBean>(R.layout.compt_master_list_item) {
            @Override
            protected void onBindView(final View view, int position, final MasterListBean bean) {
                if (view instanceof MasterListItemCompt) {
                    ((MasterListItemCompt) view).setData(bean, new MasterListItemCompt.OnBtnClickListener() {
                        @Override
                        public void onAttention(int position) {
                            // When goToLogin returns true the follow request is not sent, so the
                            // user has to tap again after logging in.
                            if(UserManager.getInstance().goToLogin()){
                                return;
                            }
                            attention(bean.getUserId());
                        }
                    });
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MasterHomeActivity.class);
                        intent.putExtra("extra_user_id", bean.getUserId());
                        startActivity(intent);
                    }
                });

            }
        };
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The default getItemOffsets leaves the rect at zero, so each row gets only a
                // 2-pixel gap below it.
                outRect.bottom = 2;
            }
        });

        EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无大咖数据");
        // Matching the parent makes the placeholder text cover the whole list area when there are
        // no masters.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);

        // The first load uses mPage as the base class left it; onRefreshBegin and onLoadMore set
        // it explicitly for later loads.
        requestData();
    }

    private void attention(final long userId) {
        showLoading();
        // Toggles follow on a user of type PERSON, and the Boolean reply is the new state.
        RepoProvider.getInstance().getCircleSquareRepo().attention(userId, "PERSON")
                .subscribe(new RxSubscribe<Boolean>() {

                    @Override
                    protected void _onNext(Boolean attentionOn) {
                        // Every row with that user id is updated, so a master listed twice changes
                        // in both places. True sets attention type 2 and false sets 0, and only
                        // the changed rows are redrawn.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if(mAdapter.getData().get(i).getUserId() == userId){
                                mAdapter.getData().get(i).setAttentionType(attentionOn ? 2 : 0);
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(),message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is handed to addSubscription so the fragment tracks this
                        // request with its others.
                        addSubscription(d);
                    }
                });
    }

    private void requestData() {
        // Asks for 10 masters of tagId at page mPage. The callbacks read mPage again, so they act
        // on whatever value it holds when the reply arrives.
        RepoProvider.getInstance().getZhideRepo()
                .searchMastersByTagsId(tagId, mPage, 10)
                .subscribe(new RxSubscribe<List<MasterListBean>>() {
                    @Override
                    protected void _onNext(List<MasterListBean> masterListBeen) {
                        // A refresh clears the list first, so the new rows replace the old ones
                        // instead of being appended as duplicates.
                        if (mPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(masterListBeen);

                        if (mPage == 1) {
                            refreshComplete();
                        }
                        // A full page of 10 is taken to mean more may follow. A reply of 10 items
                        // passes true for both flags, while a reply of 7 or 0 items passes false
                        // for both.
                        loadMoreFinish(masterListBeen.size() == 10, masterListBeen.size() == 10);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        // A failed later page rolls mPage back so the next load-more asks for that
                        // page again. For example, if page 3 fails, mPage returns to 2 and the
                        // next onLoadMore raises it to 3 again.
                        if (mPage == 1)
                            refreshComplete();
                        else
                            mPage--;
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

    @Override
    protected void onRefreshBegin() {
        // Refresh restarts at page 1, which makes requestData clear the list and end the refresh
        // indicator.
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        mPage++;
        requestData();
    }

    /**
     * The tag id travels in the arguments bundle, which outerInit reads back, and the framework
     * keeps arguments when the fragment is recreated.
     */
    public static MasterListFragment getInstanceWithTagId(long tagId) {
        MasterListFragment fragment = new MasterListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("tagId", tagId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
