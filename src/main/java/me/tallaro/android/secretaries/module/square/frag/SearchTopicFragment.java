/*
 * Shows topic search results as a paged list. Keywords arrive as SquareListItemEntity events on
 * the default EventBus, posted by SquareSearchFragment when a search is submitted. Each keyword
 * cancels any running request, resets to the first page and searches again. Load-more asks the
 * repository for the next page with the same keyword. Page 1 results replace the adapter content
 * and later pages are appended. Tapping a row opens topic details, a topic list or user details.
 * Pull-to-refresh is disabled, so new data comes only from keyword events or load-more.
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
import me.tallaro.android.base.entity.circle_square.SquareListItemEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.view.CircleSquareCompt;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.acts.TopicDetailActivity;
import me.tallaro.android.secretaries.module.square.acts.TopicListActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchTopicFragment extends CMPtrlRecyclerViewFragment {
    /**
     * Pages are counted from 1. When mPage equals this value, the response clears the adapter,
     * ends the refresh state and, on error, is not stepped back.
     */
    private static final int DEFAULT_PAGE_START = 1;
    /**
     * Number of rows asked for per request. A response with exactly this many rows is taken as a
     * sign that more may follow.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    protected int mPage = DEFAULT_PAGE_START;

    /**
     * After the first response this holds only the rows of the latest page, not the full adapter
     * content.
     */
    private List<SquareListItemEntity> mList;
    private QuickRecyclerAdapter<SquareListItemEntity> mAdapter;
    /**
     * Handle of the latest search request, kept so that a new keyword can cancel it before
     * starting over.
     */
    private Disposable mSearchDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check is needed because EventBus refuses to register the same subscriber twice.
        // Registration lasts until onDestroy, so keyword events reach this fragment for its whole
        // life.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void outerInit() {
        mList = new ArrayList<>();

        // Rows inflate the CircleSquareCompt layout. A bound view of any other type is left
        // untouched.
        mAdapter = new QuickRecyclerAdapter<SquareListItemEntity>(R.layout.compt_circle_square) {
            @Override
            protected void onBindView(View view, int position, final SquareListItemEntity item) {
                if (view instanceof CircleSquareCompt) {
                    CircleSquareCompt squareCompt = (CircleSquareCompt) view;
                    ((CircleSquareCompt) view).setShowInSearch(item);
                    squareCompt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SearchTopicFragment.this.getContext(), TopicDetailActivity.class);
                            intent.putExtra("extra_job_id", item.getId());
                            startActivity(intent);
                        }
                    });
                    // Only topic and user taps navigate. The other child callbacks are empty, so
                    // those taps do nothing on this screen.
                    squareCompt.setOnChildTypeClickListener(new CircleSquareCompt.OnChildTypeClickListener() {
                        @Override
                        public void onAttention() {

                        }

                        @Override
                        public void onTopic(String theme) {
                            Intent intent = new Intent(SearchTopicFragment.this.getContext(), TopicListActivity.class);
                            intent.putExtra("theme", theme);
                            startActivity(intent);
                        }

                        @Override
                        public void onUser(MultyTypeTextUtil.MentionSpanInfo userLinkInfo) {
                            Intent intent = new Intent(SearchTopicFragment.this.getContext(), UserDetailActivity.class);
                            // The user id and goal type are taken from the mention span that was
                            // tapped.
                            intent.putExtra("extra_key_id", userLinkInfo.id);
                            intent.putExtra("extra_key_goaltype", userLinkInfo.goalType);
                            startActivity(intent);
                        }

                        @Override
                        public void onMenu(View v) {

                        }

                        @Override
                        public void onLike() {

                        }

                        @Override
                        public void onDelete(long id) {

                        }

                        @Override
                        public void onHead() {

                        }

                        @Override
                        public void onOriginal() {

                        }

                        @Override
                        public void onMessage() {

                        }

                        @Override
                        public void onShare() {

                        }
                    });
                }
            }
        };
        // The adapter shows this view while it has no rows, and it fills the whole list area.
        EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无搜索结果~");
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);

        mAdapter.setDataList(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives every row a 20 px bottom gap except the last, so the list ends flush.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // For example, with 5 rows position 4 gets 0 and positions 0 to 3 get 20.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == mAdapter.getData().size() - 1) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = 20;
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is off, which is why onRefreshBegin can stay empty.
        ptrFrameLayout.setEnabled(false);
    }

    @Subscribe
    public void onMessageEvent(SquareListItemEntity searchKeyword) {
        // The keyword is stored so that later load-more calls search with the same text.
        themeName = searchKeyword.getSearchKeyword();
        // a new keyword starts again from the first page
        if (mSearchDisposable != null) {
            // Disposing the earlier request stops its late response from mixing into the new
            // keyword's results.
            mSearchDisposable.dispose();
        }
        mPage = DEFAULT_PAGE_START;
        searchTopicList(themeName);
    }

    /**
     * The last keyword received. It is null until the first event arrives.
     */
    private String themeName;

    @Override
    protected void onRefreshBegin() {
    }

    @Override
    protected void onLoadMore() {
        // The page advances before the request and is stepped back if the request fails.
        mPage++;
        // For example, from page 1 a load-more requests page 2. If that request fails, _onError
        // returns mPage to 1.
        searchTopicList(themeName);
    }

    private void searchTopicList(final String keyword) {
        // showLoading is paired with dismissLoading in _onComplete.
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().searchTopics(keyword, mPage, DEFAULT_PAGE_SIZE).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The repository result arrives untyped and is cast to a list of rows.
                onSearchResult((List<SquareListItemEntity>) o);
            }

            protected void onSearchResult(List<SquareListItemEntity> list) {
                mList = list;
                // On the first page the adapter is cleared so a new keyword replaces the old rows.
                // Later pages append.
                if (mPage == DEFAULT_PAGE_START) {
                    mAdapter.clear();
                }
                mAdapter.addAll(mList);

                if (mPage == DEFAULT_PAGE_START) {
                    // Only a first-page response ends the refresh state.
                    refreshComplete();
                }
                // a full page means more data may follow
                boolean hasMoreData = mList.size() == DEFAULT_PAGE_SIZE;
                // For example, 10 rows keeps load-more enabled while 7 rows stops it. Both flags
                // always take the same value.
                loadMoreFinish(hasMoreData, hasMoreData);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                // After a failed first page only the refresh ends. After a failed later page,
                // mPage steps back so the next load-more retries it. For example, a failed page 3
                // leaves mPage at 2, and the next load-more asks for page 3 again.
                if (mPage == DEFAULT_PAGE_START) {
                    refreshComplete();
                } else {
                    mPage--;
                }
                // Load-more stays enabled after any error so the user can retry.
                loadMoreFinish(true, true);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The handle is kept for cancelling when a new keyword comes in.
                mSearchDisposable = d;
                addSubscription(d);
            }
        });
    }
}
