/*
 * Shows one topic's detail screen: a header view with the topic and its hot comments, a list of
 * comments below it, and a footer that opens the full comment list. initData asks the repository
 * for the topic (always page 1, MAX_NUMBER items), fills the adapter and header, and copies the
 * topic's collect, like and comment-count state to the host through an ICommentsCallback. User
 * actions from the rows, the header and the title-bar menu (share, complain, like, collect,
 * follow, forward) each start a repository request and then update the header, the host callback
 * or the event bus. The topic id in commentId is only known after the first successful load, so
 * actions that use it send 0 before then. Login and forward events on the EventBus reload the
 * data; onDestroy unregisters from the bus.
 */
package me.tallaro.android.secretaries.module.square.frag;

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
import me.tallaro.android.base.event.TranspondEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.view.CommentsDetailCompt;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.acts.AllCommentsActivity;
import me.tallaro.android.secretaries.module.master.view.FootMasterArticleView;
import me.tallaro.android.secretaries.module.square.acts.TopicListActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.square.inter.ITopicHeadCallback;
import me.tallaro.android.secretaries.module.square.view.HeadTopicDetailsCompt;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoTranspondActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TopicDeatilFrag extends BaseFragment {

    /**
     * Page size sent to the repository, and also the threshold for showing the "all comments"
     * footer after the first page.
     */
    public static final int MAX_NUMBER = 5;
    /**
     * Every assignment in this class sets this to 1, and initData's parameter of the same name
     * hides it, so only the first page is ever requested.
     */
    private int page = 1;
    /**
     * Topic id read from the activity's "extra_job_id" extra, with 3 when the extra is absent; it
     * is turned into a string for the detail request.
     */
    private long id;
    private RecyclerView recyclerView;
    private QuickRecyclerAdapter<CommentsEntity> mAdapter;
    /**
     * Supplied by the host through setCallback. Most uses check it for null, but the reply paths
     * call it directly, so it must be set before a user can tap reply.
     */
    private ICommentsCallback callback;
    private HeadTopicDetailsCompt head;
    private FootMasterArticleView foot;
    /**
     * Id of the loaded topic, copied from recruitJobEntity on a first-page load; 0 until then. It
     * is used for collecting, complaining, liking the topic and opening all comments.
     */
    private long commentId ;
    /**
     * Topic bean from the latest first-page response; a later response without a topic leaves the
     * previous one in place.
     */
    private ZhishuoListEntity.TopicsBean recruitJobEntity;
    /**
     * Whole first-page response, kept so that a header hot-comment position can be mapped back to
     * a comment id for complaints.
     */
    private TopicDetailEntity commentsDetailData;
    /**
     * Collected state, used to pick the star icon in the menu. It is refreshed by collect() and,
     * on load, only when a host callback is set.
     */
    private boolean isCollect;


    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_article;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        outerInit(view);
    }

    /**
     * Builds the adapter, empty view, header and footer, attaches the adapter, and only then
     * starts the first load, so the response always has an adapter and header to fill.
     */
    protected void outerInit(View view){
        id = getActivity().getIntent().getLongExtra("extra_job_id", 3);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every row is a CommentsDetailCompt. Each bind installs a fresh callback that captures
        // this row's position and entity, so actions refer to the row as it was last bound.
        mAdapter = new QuickRecyclerAdapter<CommentsEntity>(R.layout.compt_commentss_detail, new ArrayList()) {
            @Override
            protected void onBindView(View view, final int position, final CommentsEntity entity) {
                if (view instanceof CommentsDetailCompt) {
                    CommentsDetailCompt compt = (CommentsDetailCompt) view;
                    compt.setData(entity);
                    compt.setCallback(new ICommentsItemCallback() {
                        @Override
                        public void reply(SendReplyData data) {
                            // true tells the host the reply came from a list row; header replies
                            // pass false, which matches the isComments branch in updateReplay.
                            callback.reply(data, position,true);
                        }

                        @Override
                        public void onShare(String replyId, CommentsEntity commentEntity) {
                            TopicDeatilFrag.this.onShare();
                        }

                        @Override
                        public void onComplaints() {
                            // Comment complaints use the "comment_topic" type with the row
                            // comment's numeric id.
                            TopicDeatilFrag.this.onComplaints(entity.getId(), "comment_topic");
                        }

                        @Override
                        public void onFabulous(String goalId) {
                            // true makes onFabulous send the "COMMENT" type and broadcast the
                            // result instead of updating the header.
                            TopicDeatilFrag.this.onFabulous(goalId,true);
                        }

                    });
                }
            }
        };
        EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setEmptyText("暂无评论内容");
        compt.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The adapter shows this view when it has no comments; a "topic deleted" error later
        // replaces its text and icon and stretches it.
        mAdapter.setEmptyView(compt);
        head = new HeadTopicDetailsCompt(getContext());
        head.setCallback(iCommentsHeadCallback);
        // The footer is created here but only attached in onDataLoaded, once the first page holds
        // at least MAX_NUMBER comments.
        foot = new FootMasterArticleView(getContext());
        foot.setOnClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAllComments();
            }
        });
        head.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setHeaderView(head);
        recyclerView.setAdapter(mAdapter);
        page = 1;
        // refresh=true shows the loading indicator; event-driven reloads pass false and reload
        // silently.
        initData(page, true);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (callback != null)
                    callback.onScroll(recyclerView, dx, dy);
            }
        });
        // The guard stops a second registration if this setup runs again; onDestroy is the
        // matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        requestPermission();
    }

    /**
     * EasyPermissions calls this method again after the user grants the permission for request
     * code REQUEST_READ_PHONE_STATE; when the permission is already held it does nothing.
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    public void requestPermission() {
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(getActivity(),
                    getActivity().getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE,
                    Manifest.permission.READ_PHONE_STATE);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After a login the page-1 data is fetched again without a loading indicator, so the header
     * and list reflect the user's own state.
     */
    @Subscribe
    public void onScubscribe(LoginEvent event) {
        page = 1;
        initData(page, false);
    }


    @Subscribe
    public void onScubscribe(TranspondEvent event) {
        page = 1;
        initData(page, false);
    }
    /**
     * Does nothing until a first-page load has stored the topic bean.
     */
    public void onTranspond() {
        if (recruitJobEntity != null) {
            Intent intent = new Intent(getContext(), ZhishuoTranspondActivity.class);
            intent.putExtra("extra_zhishuo_topic_bean", recruitJobEntity);
            startActivity(intent);
        }
    }

    public void onAllComments() {
        Intent intent = new Intent(getActivity(), AllCommentsActivity.class);
        // Sends commentId, which is 0 if the topic has not loaded yet.
        intent.putExtra("extra_comments_id", getCommentId());
        intent.putExtra("extra_comments_ytpe", "TOPIC");
        startActivity(intent);
    }


    /**
     * Handles header actions. Positions given to it index the hot-comment list shown in the
     * header, not the adapter rows.
     */
    private ITopicHeadCallback iCommentsHeadCallback = new ITopicHeadCallback() {
        @Override
        public void reply(SendReplyData data,int position) {
            callback.reply(data, position,false);
        }

        @Override
        public void onShare(String content, CommentsEntity commentsEntity, int position) {
            TopicDeatilFrag.this.onShare();
        }

        @Override
        public void onComplaints(int position) {
            // Only null and empty lists are filtered out; position is used directly as an index
            // into getHotComments().
            if (commentsDetailData !=null && !ListUtils.isEmpty(commentsDetailData.getHotComments())){
                TopicDeatilFrag.this.onComplaints(commentsDetailData.getHotComments().get(position).getId(), "comment_topic");
            }
        }

        @Override
        public void onFabulous(String commentId, int position) {
            TopicDeatilFrag.this.onFabulous(commentId,true);
        }

        @Override
        public void onComplaints() {
            // Complaint about the topic itself, type "topic", using the loaded topic id.
            TopicDeatilFrag.this.onComplaints(getCommentId(), "topic");
        }

        @Override
        public void onCollect() {
            collect();
        }

        @Override
        public void onFabulou() {
            // Likes the topic: the numeric id becomes a string, and false selects the "TOPIC" type
            // and the header update path.
            TopicDeatilFrag.this.onFabulous(""+getCommentId(),false);
        }

        @Override
        public void onTranspond(ZhishuoListEntity.TopicsBean entity) {
            Intent intent = new Intent(getContext(), ZhishuoTranspondActivity.class);
            // Forwards the stored topic bean, not the entity argument, so this behaves like
            // onTranspond when the topic has loaded.
            intent.putExtra("extra_zhishuo_topic_bean",recruitJobEntity);
            startActivity(intent);
        }

        @Override
        public void onAttention(ZhishuoListEntity.TopicsBean topicsBean) {
            // Follows the author named by the bean's goal id and goal type; the header shows the
            // result.
            attention(topicsBean.getGoalId(),topicsBean.getGoalType());
        }

        @Override
        public void onUser(MultyTypeTextUtil.MentionSpanInfo spanInfo) {
            Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
            intent.putExtra("goalId", spanInfo.goalId);
            intent.putExtra("goalType", spanInfo.goalType);
            startActivity(intent);
        }

        @Override
        public void onTopic(String tag) {
            Intent intent = new Intent(getContext(), TopicListActivity.class);
            intent.putExtra("theme", tag);
            getContext().startActivity(intent);
        }

        @Override
        public void onDelete(long id) {
        }
    };


    /**
     * Builds a ReplayEntity from the sent reply data. With isComments true it appends the reply to
     * the list row at position and redraws the whole list; otherwise the header inserts it at that
     * hot-comment position.
     */
    public void updateReplay(SendReplyData data, int position,boolean isComments) {
        ReplayEntity replayEntity = new ReplayEntity();
        replayEntity.setId(data.getId());
        replayEntity.setContent(data.getContent());
        // The numeric reply target id is stored as a string, for example 42 becomes "42".
        replayEntity.setToGoalId(data.getReplyId() + "");
        replayEntity.setToUserName(data.getToUserName());
        replayEntity.setFromGoalId(data.getToUserId());
        replayEntity.setIsComment(data.isComment());
        replayEntity.setFromUserName(data.getFromUserName());
         if(isComments){
             mAdapter.getData().get(position).getReplays().add(replayEntity);
             mAdapter.notifyDataSetChanged();
         }else {
             head.update(replayEntity,position);
         }
    }

    public void updateComments() {
        page = 1;
        initData(page, false);
    }

    /**
     * Fetches page data. The final parameters are captured by the subscriber, so the callbacks see
     * the page that was requested even if the field changes.
     */
    private void initData(final int page, final boolean refresh) {
        if (refresh) showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().topicDetail(id+"", page, MAX_NUMBER).subscribe(new RxSubscribe<TopicDetailEntity>() {
            @Override
            protected void _onNext(TopicDetailEntity topicDetailEntity) {
                onDataLoaded(topicDetailEntity);
            }

            protected void onDataLoaded(TopicDetailEntity data) {
                if (data != null) {
                    // Clearing before adding makes a reload replace the list instead of appending
                    // duplicates.
                    if (page == 1) {
                        mAdapter.clear();
                    }
                    if (!ListUtils.isEmpty(data.getComments())) {
                        TopicDeatilFrag.this.mAdapter.addAll(data.getComments());
                    }

                    // Header, host state and topic id come only from the first page; other pages
                    // would just append comments.
                    if (page <= 1) {
                        TopicDeatilFrag.this.commentsDetailData = data;
                        if (data.getTopic() !=null){
                            recruitJobEntity = data.getTopic();
                        }
                        head.setData(data);
                        // The host is synced only when both it and the topic exist; isCollect is
                        // therefore only set here when a host callback is set.
                        if (callback != null && recruitJobEntity !=null) {
                            isCollect = recruitJobEntity.isCollection();
                            callback.collect(recruitJobEntity.isCollection());
                            callback.onFabulous(recruitJobEntity.isFavor());
                            callback.onCommentsNumber(recruitJobEntity.getCommentNum());
                        }
                        if (recruitJobEntity != null ) {
                            // From here on, getCommentId and collect() use the loaded topic's id
                            // instead of 0.
                            commentId = recruitJobEntity.getId();
                        }
                        head.setData(data);

                        // Counts only comments, since the header is not in getData(). Example:
                        // five comments returned gives size 5 ≥ 5, so the footer appears; four
                        // comments gives no footer.
                        if (mAdapter.getData().size() >= MAX_NUMBER) {
                            mAdapter.setFooterView(foot);
                        }
                    }
                }
            }

            @Override
            protected void _onError(String code, String message) {
                // "1000": the topic has been deleted
                if ("1000".equals(code)) {
                    // The empty view is stretched to full height, its text and icon are switched,
                    // the host is told the data is gone, and the header is removed so only the
                    // empty view is visible.
                    View view = mAdapter.getEmptyView();
                    if (view instanceof EmptyViewCompt) {
                        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        ((EmptyViewCompt) view).setEmptyText("该话题已被删除");
                        ((EmptyViewCompt) view).setEmptyIcon(R.mipmap.ic_topic_delete);
                    }
                    if (callback != null) {
                        callback.dataExistOrNot(false);
                    }
                    mAdapter.setHeaderView(null);
                } else {
                    // Any other error code just shows the server message as a toast.
                    ToastUtils.show(getContext(), message);
                }
            }

            @Override
            protected void _onComplete() {
                // Runs at the end of a successful stream and hides the indicator shown when
                // refresh is true.
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    public void onShare() {
        // The shared id is read again from the intent extra with a default of 0, not from the id
        // field, whose default is 3.
        SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.TOPIC_SHARE, String.valueOf(getActivity().getIntent().getLongExtra("extra_job_id", 0)), new PlatformActionListener() {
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
     * Opens a reason dialog (up to 160 characters). Confirming sends the complaint with the given
     * type and target id; the dialog stays open until the server reports success or the user
     * cancels, so the user can retry.
     */
    public void onComplaints(final long targetId, final String type) {
        CmEditDialogFragment.Builder builder = new CmEditDialogFragment.Builder();
        builder.setHint(getString(R.string.job_detail_report_reason))
                .setPrimaryText(getString(R.string.confirm))
                .setAssistText(getString(R.string.cancel))
                .setTitle(getString(R.string.job_detail_report))
                .setMaxLength(160)
                .setEditHeight(150)
                .setWidthPercent(0.85f);
        final CmEditDialogFragment dialog = builder.build();
        dialog.show(getChildFragmentManager(), CmEditDialogFragment.class.getSimpleName());

        dialog.setOnClickListener(new CmEditDialogFragment.OnClickListener() {

            @Override
            public void onPrimaryClick(String reason) {

                showLoading();
                RepoProvider.getInstance().getBizRepo().doComplain(type, targetId, reason).subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        onResult(aBoolean);
                    }

                    protected void onResult(Boolean data) {
                        if (data) {
                            dialog.dismiss();
                            ToastUtils.show(getContext(), "投诉成功~");
                        } else {
                            // A false result reuses the error path so the failure message is shown
                            // as a toast while the dialog stays open.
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
     * Likes a comment (bool true, "COMMENT") or the topic (false, "TOPIC"). The result is the new
     * like state. This request shows no loading indicator, and its disposable is not added to the
     * fragment's subscriptions.
     */
    public void onFabulous(String goalId, final boolean bool) {

        String type = bool ? "COMMENT" : "TOPIC";
        RepoProvider.getInstance().getBizRepo().favor(goalId, type).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                onResult(aBoolean);
            }

            protected void onResult(Boolean data) {
                if (bool) {
                    // A comment like is posted as a FabulousChange event with the goal id, so any
                    // subscriber showing that comment can update.
                    EventBus.getDefault().post(new FabulousChange(goalId, data));
                } else {
                    // A topic like updates the header and the host's like button directly.
                    head.updateFabulous(data);
                    if (callback != null) {
                        callback.onFabulous(data);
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
     * Sends the collect request for commentId; the server's boolean is the new collected state,
     * and it updates the host, the header, isCollect and the toast text.
     */
    public void collect() {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().collection(commentId).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                onResult(aBoolean);
            }

            protected void onResult(Boolean data) {
                if (callback != null) {
                    callback.collect(data);
                }
                head.updateColls(data);
                isCollect = data;
                ToastUtils.show(getContext(), data ? "收藏成功" : "取消收藏成功");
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
     * Follow request for the given goal id and type; the returned state is shown in the header.
     */
    private void attention(long entrprise, String type) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().attention(entrprise,type).subscribe(new RxSubscribe<Boolean>() {

            @Override
            protected void _onNext(Boolean aBoolean) {
                onResult(aBoolean);
            }

            protected void onResult(Boolean data) {
                head.updataAttention(data);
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
     * Builds the title-bar menu. The integer types 4, 12 and 8 are the keys that the click handler
     * maps to share, collect and complain.
     */
    public void dialog(CmTitleBar titleBar) {
        List<ActionEntity> entities = new ArrayList<>();
        entities.add(new ActionEntity(R.mipmap.ic_job_share, getString(R.string.share), 4));
        entities.add(new ActionEntity(isCollect ? R.mipmap.ic_topic_collect_yellow : R.mipmap.ic_topic_collect, getString(R.string.job_detail_fav), 12));
        entities.add(new ActionEntity(R.mipmap.ic_job_complain, getString(R.string.job_detail_report_complaint), 8));
        final CmRightMorePop popup = new CmRightMorePop(getActivity(), entities);
        popup.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(View v, int position, ActionEntity entity) {
                if (entity.getType() == 4) {
                    onShare();
                } else if (entity.getType() == 12) {
                    collect();
                } else if (entity.getType() == 8) {
                    onComplaints(getCommentId(), "topic");
                }
                // The popup is closed after every click, including types not listed above.
                popup.dismiss();
            }
        });
        popup.showPopupWindow(titleBar);
    }

    /**
     * Must be the same code in the annotation and in the requestPermissions call so the grant
     * callback reaches requestPermission.
     */
    static final int REQUEST_READ_PHONE_STATE = 9;

    /**
     * 0 until the first page has loaded with a topic.
     */
    public long getCommentId(){
        return commentId;
    }

    /**
     * The host registers here to receive collect, like, comment-count, scroll and reply events;
     * the reply paths call it without a null check.
     */
    public void setCallback(ICommentsCallback callback) {
        this.callback = callback;
    }
}
