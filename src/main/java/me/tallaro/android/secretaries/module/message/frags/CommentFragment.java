/*
 * Shows one pageable list of comment messages of a single kind, chosen by the type argument, in a
 * pull-to-refresh recycler view. outerInit reads the kind, builds the adapter and empty view, and
 * loads the first page. Pull-down resets the page to one and load-more advances it; both go
 * through requestData, which asks the message repository for ten items and merges them into the
 * adapter. Each row's share, reply and complaint events go to the optional Callback, and a reply
 * also carries the list kind and the entity's target user type.
 */
package me.tallaro.android.secretaries.module.message.frags;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.ZmShareEntity;
import me.tallaro.android.base.entity.message.MessageEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.message.view.CommentCompt;

public class CommentFragment extends CMPtrlRecyclerViewFragment {

    /**
     * Argument key for the list kind; the three values below are also sent to the repository as
     * the request's sort type.
     */
    public static final String TYPE = "type";
    public static final String TYPE_REPLACE = "replace";
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_SEND = "sendcomment";

    private QuickRecyclerAdapter<MessageEntity> adapter;
    /**
     * List kind for this instance, set once in outerInit; it picks each row's reply mode and the
     * sort type of every request.
     */
    private String sortType;
    /**
     * May be null, as NewCommentFragment passes it; each forward checks it when the event fires,
     * so it can also be set after rows are bound.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void outerInit() {
        // A missing or empty type falls back to the replace kind.
        sortType = getArguments().getString(TYPE);
        if (TextUtils.isEmpty(sortType)) {
            sortType = TYPE_REPLACE;
        }
        adapter = new QuickRecyclerAdapter<MessageEntity>(R.layout.item_comment) {
            @Override
            protected void onBindView(View view, int position, MessageEntity entity) {
                if (view instanceof CommentCompt) {
                    // Sent comments get no reply action; replies get none either and also use
                    // silent reply; the comment kind keeps the row's own defaults.
                    if (TYPE_SEND.equals(sortType)) {
                        ((CommentCompt) view).setNeedReply(false);
                    } else if (TYPE_REPLACE.equals(sortType)) {
                        ((CommentCompt) view).setNeedReply(false);
                        ((CommentCompt) view).setSilentReply(true);
                    }
                    ((CommentCompt) view).setData(entity);
                    ((CommentCompt) view).setCallback(new CommentCompt.Callback() {
                        @Override
                        public void onShare(ZmShareEntity shareInfo) {
                            if (callback != null) {
                                callback.onShare(shareInfo, entity);
                            }
                        }

                        @Override
                        public void onReply(long pointKnowId, long replyId, String replyType, String content) {
                            if (callback != null) {
                                // The list kind goes out as the message type, together with the
                                // bound entity's target user type.
                                callback.onReply(pointKnowId, replyId, replyType, content, sortType,entity.getToUserType());
                            }
                        }

                        @Override
                        public void onComplaints(long pointKnowId, String content) {
                            if (callback != null) {
                                callback.onComplaints(pointKnowId, content);
                            }
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);

        final EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setEmptyIcon(R.mipmap.ic_empty_message);
        compt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        compt.setEmptyText("暂无新的评论消息");
        // Leaves a 2-pixel gap below every row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 2;
            }
        });
        adapter.setEmptyView(compt);
        // The first load uses the current mPage; onRefreshBegin and onLoadMore change it later.
        requestData();
    }

    @Override
    protected void onRefreshBegin() {
        this.mPage = 1;
        requestData();
    }

    private void requestData() {
        // Requests page mPage with a page size of 10; the hasMore check below uses the same 10.
        RepoProvider.getInstance().getMessageRepo().newPoint_newpoints(sortType, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showCommentList((List<MessageEntity>) o);
                    }

                    protected void showCommentList(List<MessageEntity> list) {
                        // Page one replaces the list and ends the pull-to-refresh; later pages
                        // only append.
                        if (mPage == 1) {
                            adapter.clear();
                        }
                        adapter.addAll(list);
                        if (mPage == 1) {
                            refreshComplete();
                        }
                        // A full page means more may follow: 10 items keep load-more on, 7 turn it
                        // off. A last page of exactly 10 still leaves load-more on.
                        boolean hasMore = list.size() == 10;
                        loadMoreFinish(hasMore,hasMore);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        if (mPage == 1) {
                            refreshComplete();
                        } else {
                            mPage--;
                        }
                        loadMoreFinish(true,true);
                        ToastUtils.show(mContext, message);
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
    protected void onLoadMore() {
        // Advances the page before requesting; _onError undoes this step if the request fails.
        mPage++;
        requestData();
    }

    /**
     * Stores the kind in the arguments, where outerInit reads it, and attaches the callback
     * directly.
     */
    public static CommentFragment getInstance(String sort, Callback callback) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, sort);
        CommentFragment fragment = new CommentFragment();
        fragment.setCallback(callback);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Receiver for row actions; onReply adds the list kind and the target user type to what the
     * row reports.
     */
    public interface Callback {
        void onReply(long pointKnowId, long replyId, String replyType, String content, String messageType,String toUserType);

        void onShare(ZmShareEntity shareInfo,MessageEntity entity);

        void onComplaints(long pointKnowId, String content);
    }
}
