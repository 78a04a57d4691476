/*
 * Shows the user's collected topics in a paged, pull-to-refresh list, loaded ten at a time from
 * the circle-square repository. outerInit builds the adapter, the item spacing and the empty view,
 * then loads the first page. onRefreshBegin and onLoadMore change the inherited mPage and call
 * requestData, whose callback replaces the list for page 1 and appends to it for later pages. Item
 * callbacks open the topic detail or topic list screens, cancel a collection through
 * deleteSquareItem, or send an attention request that reloads from page 1 afterwards. Each
 * request's Disposable is passed to addSubscription.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;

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

/**
 * 收藏
 */
public class CollectedTopicFragment extends CMPtrlRecyclerViewFragment {
    /**
     * Created in outerInit. The item decoration and all load callbacks read or change its data, so
     * they depend on outerInit having run first.
     */
    private QuickRecyclerAdapter<SquareListItemEntity> mAdapter;

    @Override
    protected void outerInit() {
        mAdapter = new QuickRecyclerAdapter<SquareListItemEntity>(R.layout.compt_topic_item) {
            @Override
            protected void onBindView(View view, int position, SquareListItemEntity item) {
                // An item is bound only when the layout's root view is a CircleSquareCompt. Any
                // other root view is left unbound.
                if (view instanceof CircleSquareCompt) {
                    CircleSquareCompt compt = (CircleSquareCompt) view;
                    compt.setCollectMode();
                    compt.setData(item);
                    // Listeners are set again on every bind, so each click uses the item at this
                    // position now. A click on the whole item opens topic detail with the item id
                    // as extra_job_id.
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/circle/square/TopicDetailActivity")
                                    .withLong("extra_job_id", item.getId())
                                    .navigation();
                        }
                    });
                    // Menu, user, like, share and message do nothing here. Only attention, topic
                    // and delete act.
                    compt.setOnChildTypeClickListener(new CircleSquareCompt.OnChildTypeClickListener() {
                        @Override
                        public void onMenu(View menu) {

                        }

                        @Override
                        public void onUser(MultyTypeTextUtil.MentionSpanInfo userInfo) {

                        }

                        @Override
                        public void onAttention() {
                            attention(item.getGoalId(), item.getGoalType());
                        }

                        @Override
                        public void onTopic(String topic) {
                            // The topic string passed to the callback is not used. The item's own
                            // theme name is sent as "theme".
                            ARouter.getInstance().build("/circle/square/TopicListActivity")
                                    .withString("theme", item.getThemeName())
                                    .navigation();
                        }

                        @Override
                        public void onLike() {
                        }

                        @Override
                        public void onShare() {
                        }

                        @Override
                        public void onMessage() {
                            //评论
                        }

                        @Override
                        public void onDelete() {
                            // 取消收藏
                            deleteSquareItem(item);
                        }
                    });
                }
            }
        };
        recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.bg_d0d3dc_a40));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The last data position gets no bottom gap, and every other item gets 2 pixels.
                // With 3 items, positions 0 and 1 get 2 and position 2 gets 0. The check uses the
                // current data size, so it moves when load-more appends items.
                if (parent.getChildAdapterPosition(view) == mAdapter.getData().size() - 1) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = 2;
                }
            }
        });

        // The adapter shows this view when it holds no items. Layout params of -1 by -1 mean
        // MATCH_PARENT in both directions.
        EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setEmptyText("暂无话题收藏记录");
        compt.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        mAdapter.setEmptyView(compt);

        recyclerView.setAdapter(mAdapter);

        // Loads using whatever value mPage holds at this point.
        requestData();
    }

    /**
     * Sends the item id to collection() and updates the list from the Boolean result. The loading
     * indicator shown here is dismissed in _onComplete.
     */
    private void deleteSquareItem(final SquareListItemEntity item) {
        showLoading();
        RepoProvider
                .getInstance()
                .getCircleSquareRepo()
                .collection(item.getId())
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onDeleteResult((Boolean) o);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // A false result removes the item from the adapter. A true result goes through
                    // _onError with a fixed message, so the user only sees a toast and the item
                    // stays.
                    protected void onDeleteResult(Boolean aBoolean) {
                        if(!aBoolean){
                            mAdapter.remove(item);
                        }else{
                            _onError("","取消收藏失败~");
                        }
                    }
                });
    }

    @Override
    protected void onRefreshBegin() {
        // Resetting to page 1 makes onListLoaded clear the adapter before it adds the new items.
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        // The page number goes up before the request. If the request fails, _onError steps it
        // back.
        mPage++;
        requestData();
    }

    /**
     * Requests page mPage with a page size of 10. onListLoaded uses the same 10 to decide whether
     * more pages may exist.
     */
    private void requestData() {
        RepoProvider.getInstance()
                .getCircleSquareRepo()
                .collectTopics(mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onListLoaded((List) o);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        // A failed first page only ends the refresh. A failed later page
                        // decrements mPage so the next load-more asks for the same page again: a
                        // failure on page 3 leaves mPage at 2.
                        if (mPage == 1) {
                            refreshComplete();
                        } else {
                            mPage--;
                        }
                        boolean isTerminal = true;
                        // After an error, both flags are passed as true, whichever page failed.
                        loadMoreFinish(isTerminal, isTerminal);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onListLoaded(List<SquareListItemEntity> entityList) {
                        // Page 1 replaces the adapter contents, and later pages append to them.
                        if (mPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(entityList);

                        if (mPage == 1) {
                            //刷新动作需要
                            refreshComplete();
                        }

                        // A full page of 10 items means more may follow, so loadMoreFinish gets
                        // true, true. A short page of 7 sets isTerminal, and both arguments become
                        // false.
                        boolean isTerminal = entityList.size() != 10;
                        loadMoreFinish(!isTerminal, !isTerminal);
                    }
                });
    }


    /**
     * Sends goalId and goalType to attention() on the repository. The loading indicator shown here
     * is dismissed in _onComplete.
     */
    private void attention(long goalId, String goalType){
        showLoading();
        RepoProvider.getInstance()
                .getCircleSquareRepo()
                .attention(goalId, goalType)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onAttentionResult((Boolean) o);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // Whatever the result, the list is reloaded from page 1 instead of patching
                    // the single item.
                    protected void onAttentionResult(Boolean aBoolean) {
                        //直接刷新列表
                        mPage = 1;
                        requestData();
                    }
                });
    }
}
