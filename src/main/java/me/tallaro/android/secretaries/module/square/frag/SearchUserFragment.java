/*
 * Searches users by a keyword that arrives over EventBus and shows the results as a paged list.
 * Each keyword event disposes any running search, resets to page 1 and calls searchPeople, while
 * onLoadMore raises the page and calls it again. searchPeople's subscriber replaces the rows on
 * page 1, appends on later pages, and uses the page size to decide whether load-more stays on.
 * Tapping a row opens the user detail screen; the follow control calls attention, whose result
 * updates the matching rows in place.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.square.SquareUserEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.square.view.SearchUserCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchUserFragment extends CMPtrlRecyclerViewFragment {

    /**
     * Pages are counted from 1. A page that comes back with exactly 10 users is taken as a sign
     * that more may follow.
     */
    private static final int DEFAULT_PAGE_START = 1;
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Page that the current or next request asks for. A new keyword resets it to 1, onLoadMore
     * raises it, and a failed later page lowers it again.
     */
    protected int mPage = DEFAULT_PAGE_START;

    private String searchName;
    private List<SquareUserEntity> mList;
    private QuickRecyclerAdapter<SquareUserEntity> mAdapter;
    /**
     * Handle of the latest search request, kept so that a new keyword can cancel a search still in
     * flight.
     */
    private Disposable mSearchDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops keyword events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void outerInit() {
        mList = new ArrayList<>();
        // Each row is a SearchUserCompt. Its listeners capture the row's own entity, so a click
        // always acts on the user shown in that row.
        mAdapter = new QuickRecyclerAdapter<SquareUserEntity>(R.layout.compt_search_user) {
            @Override
            protected void onBindView(View itemView, int position, final SquareUserEntity entity) {
                if (itemView instanceof SearchUserCompt) {
                    final SearchUserCompt searchUserCompt = (SearchUserCompt) itemView;
                    searchUserCompt.setData(entity);
                    searchUserCompt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
                            // UserDetailV2Activity receives both goalId and goalType, which
                            // together identify the tapped user.
                            intent.putExtra("goalId", entity.getGoalId());
                            intent.putExtra("goalType", entity.getGoalType());
                            startActivity(intent);
                        }
                    });
                    searchUserCompt.setOnAttentionListener(new SearchUserCompt.OnAttentionListener() {
                        @Override
                        public void onAttention() {
                            // The follow action passes the same id and type pair to attention.
                            attention(entity.getGoalId(), entity.getGoalType());
                        }
                    });
                }
            }
        };
        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        // This view is shown in place of the list whenever the adapter holds no rows.
        emptyViewCompt.setEmptyText("暂无搜索结果~");
        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        mAdapter.setEmptyView(emptyViewCompt);
        mAdapter.setDataList(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the last gets a bottom offset of 2 pixels as a divider. With 3
                // rows, positions 0 and 1 get 2 and position 2 gets 0.
                if (parent.getChildAdapterPosition(view) == mAdapter.getData().size() - 1)
                    outRect.bottom = 0;
                else
                    outRect.bottom = 2;
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The pull-to-refresh container is disabled, so results come from keyword events and
        // load-more.
        ptrFrameLayout.setEnabled(false);
    }

    /**
     * Receives a topic bean carrying the search keyword. The keyword is stored so that onLoadMore
     * can fetch later pages for the same search.
     */
    @Subscribe
    public void onMessageEvent(ZhishuoListEntity.TopicsBean entity) {
        searchName = entity.getSearchKeyword();
        // a new keyword starts again from the first page
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        mPage = DEFAULT_PAGE_START;
        searchPeople(searchName);
    }

    @Override
    protected void onRefreshBegin() {

    }

    @Override
    protected void onLoadMore() {
        // mPage is raised before the request. If that request fails, _onError lowers it, so the
        // next load-more asks for the same page again.
        mPage++;
        searchPeople(searchName);
    }

    /**
     * Requests one page for the keyword, using the current mPage and a page size of 10. The
     * loading indicator shown here is dismissed in _onComplete.
     */
    private void searchPeople(String name) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().searchPeople(name, mPage, DEFAULT_PAGE_SIZE)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object entity) {
                        onPeopleLoaded((List<SquareUserEntity>) entity);
                    }

                    protected void onPeopleLoaded(List<SquareUserEntity> entity) {
                        mList = entity;
                        // On page 1 the old rows are cleared first, so a new keyword replaces the
                        // results; later pages are appended.
                        if (mPage == DEFAULT_PAGE_START) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(mList);
                        if (mPage == DEFAULT_PAGE_START) {
                            refreshComplete();
                        }
                        // A full page keeps load-more on. For example, 10 results set hasMore to
                        // true, while 7 results set it to false and end paging.
                        boolean hasMore = mList.size() == DEFAULT_PAGE_SIZE;
                        loadMoreFinish(hasMore, hasMore);
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        ToastUtils.show(getContext(), error);
                        // A failed first page only ends the refresh state. A failed later page
                        // undoes the increment from onLoadMore, and load-more stays enabled so the
                        // user can retry.
                        if (mPage == DEFAULT_PAGE_START) {
                            refreshComplete();
                        } else {
                            mPage--;
                        }
                        loadMoreFinish(true, true);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is stored for cancellation by the next keyword and also
                        // passed to the base fragment's addSubscription.
                        mSearchDisposable = d;
                        addSubscription(d);
                    }
                });
    }

    /**
     * Sends a follow request for one user. When the request succeeds, it marks that user's rows in
     * the current list without reloading the list.
     */
    private void attention(final long goalId, String goalType) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().attention(goalId, goalType)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean attented) {
                        onAttentionResult(attented);
                    }

                    protected void onAttentionResult(Boolean attented) {
                        // Every row with the same goalId is updated, so duplicates are updated
                        // too. A true result sets the attention type to 2, and false sets it to 0;
                        // notifyItemChanged then rebinds only those positions.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getData().get(i).getGoalId() == goalId) {
                                SquareUserEntity user = mAdapter.getData().get(i);
                                user.setAttentionType(attented ? 2L : 0L);
                                mAdapter.notifyItemChanged(i, user);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        ToastUtils.show(getContext(), error);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }
}
