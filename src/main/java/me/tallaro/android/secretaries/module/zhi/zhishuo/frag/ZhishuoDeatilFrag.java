/*
 * Shows one topic's detail screen: a header view with the topic and its hot comments, a list of
 * comments below it, and a footer that opens the full comment list. The topic is loaded from
 * `topicDetail` with the id from the launching intent. A page-1 result replaces the list,
 * refreshes the header and stores the topic bean and its id, which later actions (complaint, like,
 * collect, all comments) depend on. The host activity supplies an `ICommentsCallback` through
 * `setCallback` and gets scroll, reply, collect, like and comment-count updates through it. Each
 * action calls a `RepoProvider` repository with an `RxSubscribe` observer and reports outcomes
 * through toasts, the header view or EventBus. The fragment registers on EventBus when it
 * initialises and unregisters in `onDestroy`.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.frag;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.CmEditDialogFragment;
import me.tallaro.android.base.dialog.CmRightMorePop;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.comments.CommentsEntity;
import me.tallaro.android.base.entity.comments.ReplayEntity;
import me.tallaro.android.base.entity.inter.ICommentsCallback;
import me.tallaro.android.base.entity.inter.ICommentsItemCallback;
import me.tallaro.android.base.entity.square.TopicDetailEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.event.FabulousChange;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.event.TopicDeleteEvent;
import me.tallaro.android.base.event.TranspondEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.CommentEmptyView;
import me.tallaro.android.base.view.CommentsDetailCompt;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.refresh.PtrClassicFrameLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.acts.ComplainReportActivity;
import me.tallaro.android.secretaries.module.master.acts.AllCommentsActivity;
import me.tallaro.android.secretaries.module.master.view.FootMasterArticleView;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.square.inter.ITopicHeadCallback;
import me.tallaro.android.secretaries.module.square.view.HeadTopicDetailsCompt;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoTranspondActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.event.ZhishuoCollectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ZhishuoDeatilFrag extends BaseFragment<ZhishuoDetailActivity> {

    static final int REQUEST_READ_PHONE_STATE = 9;
    /**
     * Page size sent to `topicDetail`. It is also the threshold for showing the footer: if a
     * first-page load leaves at least this many comments in the adapter, the "all comments" footer
     * is attached.
     */
    public static final int MAX_NUMBER = 5;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView;
    /**
     * Reset to 1 before every `initData` call made in this class.
     */
    private int page = 1;
    private QuickRecyclerAdapter<CommentsEntity> mAdapter;
    private HeadTopicDetailsCompt head;
    private FootMasterArticleView foot;
    private ICommentsCallback callback;
    /**
     * Id of the topic from the latest first-page result; stays 0 until a load succeeds. It is the
     * goal id for topic complaints, topic likes and the all-comments screen.
     */
    private long commentId;
    /**
     * Topic id read from the intent extra `extra_zhishuo_id`, defaulting to 0. It is used for
     * loading, collecting and sharing.
     */
    private long id;
    /**
     * Latest first-page result; the header's complaint callback reads hot comments from it by
     * position.
     */
    private TopicDetailEntity commentsDetailData;
    /**
     * Topic bean from the latest result. If a later result has no topic, the previous bean is
     * kept.
     */
    private ZhishuoListEntity.TopicsBean recruitJobEntity;
    /**
     * Set from the loaded topic and from each collect response; `dialog` reads it to choose the
     * collect icon.
     */
    private boolean isCollect; //是收藏状态

    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_article;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // All view setup and the first load happen in `outerInit`.
        outerInit(rootView);
    }

    protected void outerInit(View rootView) {
        id = getActivity().getIntent().getLongExtra("extra_zhishuo_id", 0);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        ptrClassicFrameLayout = rootView.findViewById(R.id.load_more_list_view_ptr_frame);
        // Pull-to-refresh is turned off, so the list only reloads through the calls and events
        // below.
        ptrClassicFrameLayout.setEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty and is filled by `handleResult` in `initData`. Only row views
        // that are `CommentsDetailCompt` get data and callbacks.
        mAdapter = new QuickRecyclerAdapter<CommentsEntity>(R.layout.compt_commentss_detail, new ArrayList<CommentsEntity>()) {

            @Override
            protected void onBindView(View bindView, final int position, final CommentsEntity itemData) {
                if (bindView instanceof CommentsDetailCompt) {
                    CommentsDetailCompt compt = (CommentsDetailCompt) bindView;
                    compt.setData(itemData);
                    compt.setCallback(new ICommentsItemCallback() {
                        @Override
                        public void reply(SendReplyData data) {
                            // `isComment` is true here, and `position` is the index into the
                            // adapter data. When the reply is later handed back to `updateReplay`,
                            // that index selects the row. `callback` is used without a null check,
                            // so the host must set it before a reply can be made.
                            callback.reply(data, position, true);
                        }

                        @Override
                        public void onShare(String title, CommentsEntity commentsEntity) {
                            ZhishuoDeatilFrag.this.onShare();
                        }

                        @Override
                        public void onComplaints() {
                            // A single comment is reported with type "comment_topic" and the
                            // comment's own id.
                            ZhishuoDeatilFrag.this.onComplaints(itemData.getId(), "comment_topic");
                        }

                        @Override
                        public void onFabulous(String targetId) {
                            // `true` makes `onFabulous` send goal type "COMMENT" and broadcast the
                            // result instead of updating the header.
                            ZhishuoDeatilFrag.this.onFabulous(targetId, true);
                        }

                    });
                }
            }
        };
        CommentEmptyView emptyView = new CommentEmptyView(getContext());
        // A click on the empty view's text goes to the host only when a callback is set.
        emptyView.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onEmptyViewClick();
                }
            }
        });
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setEmptyView(emptyView);
        head = new HeadTopicDetailsCompt(getContext());
        head.setCallback(iCommentsHeadCallback);
        // The footer is created here but only attached in `handleResult`, once enough comments
        // have loaded.
        foot = new FootMasterArticleView(getContext());
        foot.setOnClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAllComments();
            }
        });
        head.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setHeaderView(head);
        recyclerView.setAdapter(mAdapter);
        page = 1;
        // The first load passes `true` so the loading overlay is shown. Later reloads pass
        // `false`.
        initData(page, true);
        // Every scroll delta is forwarded to the host when a callback is set.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (callback != null) {
                    callback.onScroll(recyclerView, dx, dy);
                }
            }
        });
        // greenrobot EventBus throws when an object registers twice, so the check prevents a crash
        // if this runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        requestPermission();
    }

    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    public void requestPermission() {
        // When the permission is missing, the request is made through the activity with a
        // rationale string. After a grant, EasyPermissions calls this method again, the check
        // passes and nothing more happens.
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(this.getActivity(),
                    getActivity().getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);

        }
    }

    /**
     * Handles actions raised from the header: the topic itself and its hot comments.
     */
    private ITopicHeadCallback iCommentsHeadCallback = new ITopicHeadCallback() {

        @Override
        public void reply(SendReplyData data, int positon) {
            // `false` makes `updateReplay` send the new reply to the header's hot comment at
            // `positon`, not to the list.
            callback.reply(data, positon, false);
        }

        @Override
        public void onShare(String type, CommentsEntity entity, int position) {
            ZhishuoDeatilFrag.this.onShare();
        }

        @Override
        public void onComplaints(int position) {
            // Skipped when the detail has not loaded yet or has no hot comments. Otherwise
            // `position` indexes `getHotComments()`.
            if (commentsDetailData != null && !ListUtils.isEmpty(commentsDetailData.getHotComments())) {
                ZhishuoDeatilFrag.this.onComplaints(commentsDetailData.getHotComments().get(position).getId(), "comment_topic");
            }
        }

        @Override
        public void onFabulous(String commentId, int position) {
            ZhishuoDeatilFrag.this.onFabulous(commentId, true);
        }

        @Override
        public void onComplaints() {
            // A topic complaint uses the stored topic id with type "topic".
            ZhishuoDeatilFrag.this.onComplaints(getCommentId(), "topic");
        }

        @Override
        public void onCollect() {
            collect();
        }

        @Override
        public void onFabulou() {
            // The topic id is turned into a string, and `false` selects goal type "TOPIC"; the
            // result updates the header and the host.
            ZhishuoDeatilFrag.this.onFabulous(getCommentId() + "", false);
        }

        @Override
        public void onTranspond(ZhishuoListEntity.TopicsBean recruitJobEntity) {
            Intent intent = new Intent(getContext(), ZhishuoTranspondActivity.class);
            // Sends the fragment's stored topic bean, not the `recruitJobEntity` parameter passed
            // into this method.
            intent.putExtra("extra_zhishuo_topic_bean", ZhishuoDeatilFrag.this.recruitJobEntity);
            startActivity(intent);
        }

        @Override
        public void onAttention(ZhishuoListEntity.TopicsBean entity) {
            attention(entity.getGoalId(), entity.getGoalType());
        }

        @Override
        public void onUser(MultyTypeTextUtil.MentionSpanInfo info) {
            Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
            intent.putExtra("goalId", info.goalId);
            intent.putExtra("goalType", info.goalType);
            startActivity(intent);
        }

        @Override
        public void onTopic(String content) {
            Intent intent = new Intent(getActivity(), ZhishuoSearchActivity.class);
            intent.putExtra("extra_topic_name", content);
            startActivity(intent);
        }

        @Override
        public void onDelete(long id) {
            showDeleteDialog(id);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in `outerInit`. Without it, the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 重新登录成功
     */
    @org.greenrobot.eventbus.Subscribe
    public void onScubscribe(LoginEvent event) {
        // After a login the first page is reloaded quietly, because states such as collected or
        // liked may now differ. The host is then told about the login.
        page = 1;
        initData(page, false);
        if (callback != null) {
            callback.onLogin();
        }
    }

    /**
     * 有人转发职说
     */
    @Subscribe
    public void onScubscribe(TranspondEvent event) {
        // A forward changes the topic's data, so the first page is reloaded without the overlay.
        page = 1;
        initData(page, false);
    }

    private void showDeleteDialog(final long id) {
        // Confirm dialog: the primary button ("是") deletes the topic and the assist button ("否")
        // runs an empty listener.
        CmDialogFragment.getInstance("", "是否删除该职说？", "否", "是").setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                delete(id);
            }
        }).setOnAssistListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
            }
        }).show(getFragmentManager(), "delete");
    }

    /**
     * On a `true` result it posts `TopicDeleteEvent` so other screens can drop the topic, shows a
     * toast and closes the host activity. A `false` result leaves the screen open with no message.
     */
    private void delete(final long topicId) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().delete(topicId).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean result) {
                if (result) {
                    EventBus.getDefault().post(new TopicDeleteEvent(topicId));
                    ToastUtils.show(getContext(), getString(R.string.delete_success));
                    getActivityCallback().finish();
                }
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
        });
    }

    /**
     * 转发
     */
    public void onTranspond() {
        // Does nothing until a load has stored the topic bean.
        if (recruitJobEntity != null) {
            Intent intent = new Intent(getContext(), ZhishuoTranspondActivity.class);
            intent.putExtra("extra_zhishuo_topic_bean", recruitJobEntity);
            startActivity(intent);
        }
    }

    /**
     * 查看所有评论
     */
    public void onAllComments() {
        // Opens the full comment list for the stored topic id with type "TOPIC". If no load has
        // succeeded yet, that id is 0.
        Intent intent = new Intent(getActivity(), AllCommentsActivity.class);
        intent.putExtra("extra_comments_id", getCommentId());
        intent.putExtra("extra_comments_ytpe", "TOPIC");
        startActivity(intent);

    }


    /**
     * 更新回复
     */
    public void updateReplay(SendReplyData data, int position, boolean isComment) {
        // Builds a `ReplayEntity` from the reply the host sent so it can be shown right away
        // without reloading.
        ReplayEntity replayEntity = new ReplayEntity();
        replayEntity.setId(data.getId());
        replayEntity.setContent(data.getContent());
        replayEntity.setToGoalId(data.getReplyId() + "");
        replayEntity.setToUserName(data.getToUserName());
        replayEntity.setFromGoalId(data.getToUserId());
        replayEntity.setIsComment(data.isComment());
        replayEntity.setFromUserName(data.getFromUserName());

        // For list comments, `position` indexes the adapter data: the reply is appended to that
        // comment's replies and the whole list is redrawn. Otherwise the header updates the hot
        // comment at `position`.
        if (isComment) {
            mAdapter.getData().get(position).getReplays().add(replayEntity);
            mAdapter.notifyDataSetChanged();
        } else {
            head.update(replayEntity, position);
        }
    }


    public void updateComments() {
        // Public reload of the first page, without the overlay, for the host to call when comments
        // change.
        page = 1;
        initData(page, false);
    }

    /**
     * 请求职说详情数据
     */
    private void initData(final int pageNum, boolean loading) {
        // `loading` only controls whether the overlay is shown; `_onComplete` always dismisses it.
        if (loading) {
            showLoading();
        }
        // The topic id is sent as a string, with `pageNum` and a page size of `MAX_NUMBER`.
        RepoProvider.getInstance().getCircleSquareRepo().topicDetail(id + "", pageNum, MAX_NUMBER).subscribe(new RxSubscribe<TopicDetailEntity>() {
            @Override
            protected void _onNext(TopicDetailEntity commentss) {
                handleResult(commentss);
            }

            protected void handleResult(TopicDetailEntity result) {
                if (result != null) {
                    // A first page clears the list first, so a reload replaces comments instead of
                    // adding duplicates. An empty comment list just adds nothing.
                    if (pageNum == 1) {
                        mAdapter.clear();
                    }
                    if (ListUtils.isEmpty(result.getComments())) {
                    } else {
                        mAdapter.addAll(result.getComments());
                    }
                    // Only a first-page result refreshes the header, the stored topic and the
                    // host's state.
                    if (pageNum <= 1) {
                        commentsDetailData = result;
                        // A result without a topic keeps the earlier bean, so the id and bean from
                        // a previous load stay in use.
                        if (result.getTopic() != null) {
                            recruitJobEntity = result.getTopic();
                        }
                        head.setData(result);
                        // The host gets collect, like and comment-count state only when a callback
                        // is set. `isCollect` is refreshed from the topic only inside this same
                        // check.
                        if (callback != null) {
                            if (recruitJobEntity != null) {
                                isCollect = recruitJobEntity.isCollection();
                                callback.collect(recruitJobEntity.isCollection());
                                callback.onFabulous(recruitJobEntity.isFavor());
                                callback.onCommentsNumber(recruitJobEntity.getCommentNum());
                                head.setCommntSize(recruitJobEntity.getCommentNum());
                            }
                        }
                        if (recruitJobEntity != null) {
                            // The topic id stored here is what `getCommentId` returns to the
                            // complaint, like and all-comments actions.
                            commentId = recruitJobEntity.getId();
                        }
                        head.setData(result);
                        // Example: a first page returning 5 comments attaches the footer; one
                        // returning 3 does not.
                        if (mAdapter.getData().size() >= MAX_NUMBER) {
                            mAdapter.setFooterView(foot);
                        }
                    }
                }
            }

            @Override
            protected void _onError(String code, String message) {
                // Error code "1000" is handled as a topic that no longer exists. Other error codes
                // change nothing on screen.
                if ("1000".equals(code)) {
                    View view = mAdapter.getEmptyView();
                    if (view instanceof EmptyViewCompt) {
                        // The empty view is stretched to the full height so the "deleted" message
                        // fills the list area instead of wrapping its content.
                        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        ((EmptyViewCompt) view).setEmptyText("该职说已被删除");
                        ((EmptyViewCompt) view).setEmptyIcon(R.mipmap.ic_topic_delete);
                    }
                    if (callback != null) {
                        // The host is told the topic does not exist, and the header is removed so
                        // only the empty view is left.
                        callback.dataExistOrNot(false);
                    }
                    mAdapter.setHeaderView(null);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

        });
    }

    /**
     * 分享
     */
    public void onShare() {
        // Shares the topic by its id with the topic share type. The completion, error and cancel
        // callbacks are empty.
        SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.TOPIC_SHARE, String.valueOf(id), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }


    /**
     * 投诉
     */
    public void onComplaints(final long commentId, final String type) {
        // Dialog for the complaint reason: input limited to 160 characters, 150 input height, 0.85
        // background dim.
        CmEditDialogFragment.Builder builder = new CmEditDialogFragment.Builder();
        builder.setHint(getString(R.string.job_detail_report_reason))
                .setPrimaryText(getString(R.string.confirm))
                .setAssistText(getString(R.string.cancel))
                .setTitle(getString(R.string.job_detail_report))
                .setMaxLength(160)
                .setInputHeight(150)
                .setDimAmount(0.85f);
        final CmEditDialogFragment dialog = builder.build();
        // The dialog is shown before its listener is set; the listener is read only when a button
        // is pressed.
        dialog.show(getChildFragmentManager(), CmEditDialogFragment.class.getSimpleName());
        dialog.setOnClickListener(new CmEditDialogFragment.OnClickListener() {
            @Override
            public void onPrimaryClick(String val) {
                showLoading();
                // Sends the complaint type ("topic" or "comment_topic"), the target id and the
                // typed reason.
                RepoProvider.getInstance().getBizRepo().doComplain(type, commentId, val).subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean result) {
                        handleResult(result);
                    }

                    protected void handleResult(Boolean result) {
                        // The dialog closes only on success. A `false` result is passed to
                        // `_onError` with a failure message, so the toast appears and the dialog
                        // stays open for another try.
                        if (result) {
                            dialog.dismiss();
                            ToastUtils.show(getContext(), "投诉成功~");
                        } else {
                            _onError("", "投诉失败~");
                        }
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
                });
            }

            @Override
            public void onAssistClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 点赞
     */
    public void onFabulous(final String goalId, final boolean isComment) {
        // `isComment` decides whether the like goes to a comment or to the topic.
        String goalType = isComment ? "COMMENT" : "TOPIC";
        // No loading overlay is shown for likes.
        RepoProvider.getInstance().getBizRepo().favor(goalId, goalType).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean result) {
                handleResult(result);
            }

            protected void handleResult(Boolean result) {
                // Comment likes are posted as `FabulousChange` with the returned boolean so the
                // matching rows can update. Topic likes update the header and the host directly.
                if (isComment) {
                    EventBus.getDefault().post(new FabulousChange(goalId, result));
                } else {
                    head.updateFabulous(result);
                    if (callback != null) {
                        callback.onFabulous(result);
                    }
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 收藏
     */
    public void collect() {
        // When `goToLogin()` returns true, nothing is requested and no overlay is shown.
        if (UserManager.getInstance().goToLogin()) {
            return;
        }
        showLoading();
        // The returned boolean is treated as the new collect state: true shows "收藏成功", false shows
        // "取消收藏成功".
        RepoProvider.getInstance().getCircleSquareRepo().collection(id).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean result) {
                handleResult(result);
            }

            protected void handleResult(Boolean result) {
                if (callback != null) {
                    callback.collect(result);
                }
                head.updateColls(result);
                // Saved so the next `dialog` call shows the matching icon.
                isCollect = result;
                ToastUtils.show(getContext(), result ? "收藏成功" : "取消收藏成功");
                // Broadcasts the topic id and its new state so other screens listing this topic
                // can update.
                EventBus.getDefault().post(new ZhishuoCollectEvent(id, result));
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
        });
    }

    //添加关注
    private void attention(long goalId, String goalType) {
        showLoading();
        // Follows the author of the topic, using the goal id and type taken from the topic bean.
        RepoProvider.getInstance().getCircleSquareRepo().attention(goalId, goalType).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean result) {
                handleResult(result);
            }

            protected void handleResult(Boolean result) {
                // Only the header's follow state is updated; the host is not told.
                head.updataAttention(result);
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
        });
    }

    /**
     * Builds the title bar's "more" menu. Each `ActionEntity` carries a type code (4 share, 12
     * collect, 8 complaint), and the click listener matches on the same numbers, so the two must
     * be changed together.
     */
    public void dialog(CmTitleBar topBar) {
        List<ActionEntity> datas = new ArrayList<>();
        datas.add(new ActionEntity(R.mipmap.ic_job_share, getString(R.string.share), 4));
        // The collect item's icon reflects `isCollect` at the moment the menu is built.
        datas.add(new ActionEntity(isCollect ? R.mipmap.ic_comments_collect : R.mipmap.ic_comments_not_collect,
                getString(R.string.job_detail_fav), 12));
        datas.add(new ActionEntity(R.mipmap.ic_job_complain, getString(R.string.job_detail_report_complaint), 8));
        final CmRightMorePop popup = new CmRightMorePop(getActivity(), datas);
        popup.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(View v, int position, ActionEntity entity) {
                if (entity.getType() == 4) {
                    onShare();
                } else if (entity.getType() == 12) {
                    collect();
                } else if (entity.getType() == 8) {
                    // A complaint from this menu opens `ComplainReportActivity` with the topic id
                    // and type "topic", instead of the in-place reason dialog that `onComplaints`
                    // uses.
                    Intent intent = new Intent(getActivityCallback(), ComplainReportActivity.class);
                    intent.putExtra("extra_key_id", getCommentId());
                    intent.putExtra("extra_key_type", "topic");
                    startActivity(intent);
                }
                // The popup is dismissed after any item, including a type that matches no branch.
                popup.dismiss();
            }
        });
        popup.showPopupWindow(topBar);
    }


    /**
     * Returns the topic id from the last first-page load, or 0 if none has succeeded yet.
     */
    public long getCommentId() {
        return commentId;
    }

    /**
     * Most paths check for a null callback, but the reply handlers call it directly, so it should
     * be set before the user can interact.
     */
    public void setCallback(ICommentsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the shared `AudioPlayer` instance whenever this fragment stops.
        AudioPlayer.getInstance().stop();
    }


}
