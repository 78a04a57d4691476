/*
 * Shows one rating's detail: a header with the rating data, a list of its comments loaded five at
 * a time, and a footer that opens the full comment list. outerInit reads the rating id from the
 * host activity's intent, builds the adapter with its header and empty view, loads page 1,
 * registers on EventBus and asks for the phone-state permission. Each request goes through a
 * RepoProvider repository with an RxSubscribe observer whose disposable is handed to
 * addSubscription. Results reach the host through the ICommentsCallback given to setCallback.
 * commentId and isCollect are filled from the first page and read by the later collect, complaint
 * and all-comments actions.
 */
package me.tallaro.android.secretaries.module.comments.frag;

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
import me.tallaro.android.base.dialog.CmEditDialogFragment;
import me.tallaro.android.base.dialog.CmRightMorePop;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.comments.CommentsDetailV2Data;
import me.tallaro.android.base.entity.comments.CommentsEntity;
import me.tallaro.android.base.entity.comments.ReplayEntity;
import me.tallaro.android.base.entity.inter.ICommentsCallback;
import me.tallaro.android.base.entity.inter.ICommentsItemCallback;
import me.tallaro.android.base.event.FabulousChange;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DeviceUtils;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.view.CommentEmptyView;
import me.tallaro.android.base.view.CommentsDetailCompt;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.refresh.PtrClassicFrameLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.events.CollectEvent;
import me.tallaro.android.secretaries.module.comments.events.EventHolder;
import me.tallaro.android.secretaries.module.comments.view.HeadCommentsDetailV2;
import me.tallaro.android.secretaries.module.master.acts.AllCommentsActivity;
import me.tallaro.android.secretaries.module.master.view.FootMasterArticleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 详情界面
 */
public class CommentsDeatilV2Frag extends BaseFragment {

    static final int REQUEST_READ_PHONE_STATE = 9;


    /**
     * Page size sent to findRatingDetailV2 and also the footer threshold: a first page with 5
     * comments gets the footer, a first page with 4 does not.
     */
    public static final int MAX_NUMBER=5;
    private QuickRecyclerAdapter<CommentsEntity> mAdapter;
    private RecyclerView recyclerView;
    /**
     * Rating id used for loading and sharing. It stays 0 when the intent has no "extra_user_id";
     * the 503 fallback applies only when the extra exists but is not stored as a long.
     */
    private long id;
    private HeadCommentsDetailV2 head;
    private FootMasterArticleView foot;
    /**
     * Only ever set to 1 here; initData takes its page as a parameter that shadows this field.
     */
    private int page = 1;

    /**
     * Id of the loaded rating, copied from the first page. It is 0 until that load succeeds, and
     * onAllComments, collect and the popup complaint all send it as it stands.
     */
    private long commentId;

    /**
     * Host listener, possibly null. The item reply handler calls it without a check, so it must be
     * set before a reply can be sent.
     */
    private ICommentsCallback callback;
    /**
     * Mirrors the server's collection flag; dialog() reads it to choose between the "faved" and
     * "fav" labels.
     */
    private boolean isCollect;


    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_article;
    }

    /**
     * Last first-page response; later pages do not replace it.
     */
    private CommentsDetailV2Data commentsDetailData;

    protected void outerInit(View view) {
        // The id comes from the host activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("extra_user_id")) {
            id = intent.getLongExtra("extra_user_id", 503);
        }

        PtrClassicFrameLayout layout = (PtrClassicFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        // Pull-to-refresh is switched off; reloads only happen through initData.
        layout.setEnabled(false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Each row is a CommentsDetailCompt. The final position and entity are captured so its
        // callbacks act on the row they were bound with.
        mAdapter = new QuickRecyclerAdapter<CommentsEntity>(R.layout.compt_commentss_detail, new ArrayList<CommentsEntity>()) {
            @Override
            protected void onBindView(View view, final int position, final CommentsEntity entity) {
                if (view instanceof CommentsDetailCompt) {
                    CommentsDetailCompt compt = (CommentsDetailCompt) view;
                    compt.setData(entity);
                    compt.setCallback(new ICommentsItemCallback() {
                        @Override
                        public void reply(SendReplyData data) {
                            // The adapter position is passed on so the host can later call
                            // updateReplay with it and append the new reply to that row.
                            callback.reply(data, position, true);
                        }

                        @Override
                        public void onShare(String photoUrl, CommentsEntity commentEntity) {
                            CommentsDeatilV2Frag.this.onShare();
                        }

                        @Override
                        public void onComplaints() {
                            // Complaints about a single comment use the type "comment_rating" and
                            // the comment's own id, while the popup menu complains about the whole
                            // rating with "rating".
                            CommentsDeatilV2Frag.this.onComplaints(entity.getId(), "comment_rating");
                        }

                        @Override
                        public void onFabulous(String commentId) {
                            // true marks this as a comment like, so onFabulous sends type
                            // "COMMENT" and posts a FabulousChange instead of updating the host.
                            CommentsDeatilV2Frag.this.onFabulous(commentId, true);
                        }
                    });
                }
            }
        };
        CommentEmptyView emptyView = new CommentEmptyView(getContext());
        // Full width but wrapped height, so the empty view sits below the header instead of
        // filling the list.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty view's text only forwards the click; the host decides what it does.
                if(callback!=null) callback.onEmptyViewClick();
            }
        });


        mAdapter.setEmptyView(emptyView);

        head = new HeadCommentsDetailV2(getContext());

        foot = new FootMasterArticleView(getContext());
        foot.setOnClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAllComments();
            }
        });
        // The header is attached before the adapter is set. The footer is added later, only after
        // page 1 shows there are at least MAX_NUMBER comments.
        mAdapter.setHeaderView(head);
        recyclerView.setAdapter(mAdapter);

        this.page=1;
        // The first load shows the loading indicator, which _onComplete hides again.
        initData(1, true);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (callback != null){
                    // Scroll deltas are forwarded so the host can react to scrolling, for example
                    // on its title bar.
                    callback.onScroll(recyclerView, dx, dy);
                }
            }

        });

        // EventBus throws if the same subscriber registers twice, so the check keeps repeated init
        // calls from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        requestPermission();
    }
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        outerInit(view);
    }


    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    public void requestPermission() {
        // Only asks when the permission is missing. The device id from DeviceUtils is sent with
        // the detail and collection requests.
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(getActivity(), getActivity().getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onScubscribe(LoginEvent event) {
        page = 1;
        initData(1, true);
    }

    public void onTranspond() {

    }


    public void onAllComments() {
        // Opens the full list for this rating under type "RATING". Before the first load succeeds,
        // commentId is still 0.
        Intent intent = new Intent(getActivity(), AllCommentsActivity.class);
        intent.putExtra("extra_comments_id", getCommentId());
        intent.putExtra("extra_comments_ytpe", "RATING");
        startActivity(intent);
    }

    /**
     * Builds a local ReplayEntity from the sent reply so it shows without reloading. position
     * indexes getData() directly and must point at an existing row, and when isForData is false
     * nothing changes.
     */
    public void updateReplay(SendReplyData data, int position, boolean isForData) {
        ReplayEntity entity = new ReplayEntity();
        entity.setId(data.getId());
        entity.setContent(data.getContent());
        entity.setToGoalId("" + data.getReplyId());
        entity.setToUserName(data.getToUserName());
        entity.setFromGoalId(data.getToUserId());
        entity.setIsComment(data.isComment());
        entity.setFromUserName(data.getFromUserName());

        if (isForData) {
            mAdapter.getData().get(position).getReplays().add(entity);
            // A full refresh is used because the reply list lives inside the row's entity.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads page 1 without the loading indicator and posts an EventHolder so other subscribers
     * can refresh too.
     */
    public void updateComments() {
        page = 1;
        initData(page, false);
        EventBus.getDefault().post(new EventHolder());
    }

    /**
     * page == 1 replaces the list and, through page <= 1, also refreshes the header, the callback
     * flags and commentId. Any other page only appends rows.
     */
    private void initData(final int page, boolean isLoading) {

        if(isLoading){
            showLoading();
        }

        RepoProvider.getInstance().getCommentRepo()
                .findRatingDetailV2(id, page,MAX_NUMBER, DeviceUtils.getDeviceId(getActivity()))
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The repository emits an untyped Object; it is cast to the detail type
                        // here.
                        onSuccess((CommentsDetailV2Data) o);
                    }

                    protected void onSuccess(CommentsDetailV2Data data) {

                        // A null body leaves the list unchanged; the loading indicator is still
                        // dismissed in _onComplete.
                        if(data==null){
                            return;
                        }

                        if (page == 1) {
                            // Clearing only on the first page keeps earlier rows when a later page
                            // is appended.
                            mAdapter.clear();
                        }

                        // An empty or null comment list adds nothing but still updates the header
                        // below.
                        if(!ListUtils.isEmpty(data.getCommentDto())) {
                            mAdapter.addAll(data.getCommentDto());
                        }

                        if(page<=1){
                            commentsDetailData=data;
                            head.setData(data);

                            // isCollect is only copied when a callback is set, so without one it
                            // keeps its previous value.
                            if (callback != null) {
                                isCollect=commentsDetailData.isMakeCollect();
                                callback.collect(commentsDetailData.isMakeCollect());
                                callback.onFabulous(commentsDetailData.isMakeFabulous());
                                callback.onCommentsNumber(commentsDetailData.getCommentCount());
                            }

                            commentId = commentsDetailData.getId();
                            // The size after adding page 1 decides the footer: 5 or more rows
                            // attach it, and fewer leave the list without a link to all comments.
                            if(mAdapter.getData().size()>=MAX_NUMBER){
                                mAdapter.setFooterView(foot);
                            }

                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Server or network failures only show the message; the current list is
                        // kept.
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

    public void onShare() {
        // Shares the rating by its id with the rating share type. The platform listener ignores
        // the outcome.
        SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.RATING_SHARE
                , String.valueOf(id), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                }
        );
    }

    /**
     * Shows an input dialog for the complaint reason, then sends type, target id and the entered
     * text to doComplain.
     */
    public void onComplaints(final long targetId, final String type) {
        CmEditDialogFragment.Builder builder = new CmEditDialogFragment.Builder();
        builder.setMessage(getString(R.string.job_detail_report_reason))
                .setPositiveText(getString(R.string.confirm))
                .setNegativeText(getString(R.string.cancel))
                .setTitle(getString(R.string.job_detail_report))
                .setMaxWidth(160)
                .setMinHeight(150).setDimAmount(.85f);
        final CmEditDialogFragment dialog = builder.build();
        dialog.show(getChildFragmentManager(), CmEditDialogFragment.class.getSimpleName());
        dialog.setOnClickListener(new CmEditDialogFragment.OnClickListener() {
            @Override
            public void onPrimaryClick(String input) {
                // The loading indicator covers the complaint request and is hidden in _onComplete.
                showLoading();
                RepoProvider.getInstance()
                        .getBizRepo()
                        .doComplain(type, targetId, input)
                        .subscribe(new RxSubscribe() {
                            @Override
                            protected void _onNext(Object o) {
                                onSuccess((Boolean) o);
                            }

                            protected void onSuccess(Boolean result) {
                                // On true the dialog closes. On false the failure text goes
                                // through _onError, so the same toast path is used and the dialog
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
                                // Registered with the base fragment, like the other requests
                                // here.
                                addSubscription(d);
                            }
                        });

            }

            @Override
            public void onAssistClick() {
                // Cancel only closes the dialog; nothing is sent.
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends a like for a comment ("COMMENT") or for the rating ("RATING"), and then tells
     * listeners through different paths.
     */
    public void onFabulous(final String commentId,final boolean isComment) {
        String type = isComment ? "COMMENT" : "RATING";
        RepoProvider.getInstance()
                .getBizRepo()
                .favor(commentId, type)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onSuccess((Boolean) o);
                    }
                    protected void onSuccess(Boolean result) {
                        // Comment likes are broadcast as FabulousChange for the rows that show
                        // them. Rating likes update the host and are broadcast as a CollectEvent
                        // carrying the id and the server's result.
                        if(isComment){
                            EventBus.getDefault().post(new FabulousChange(commentId,result));
                        }else {
                            if (callback != null) {
                                callback.onFabulous(result);
                            }
                            EventBus.getDefault().post(new CollectEvent(commentId,result));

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
                        addSubscription(d);
                    }
                });
    }

    public void collect() {
        // The request is sent only when goToLogin returns false.
        if (!UserManager.getInstance().goToLogin()) {
            RepoProvider.getInstance()
                    .getCommentRepo()
                    .saveRatingCollection(commentId+"", DeviceUtils.getDeviceId(getContext()))
                    .subscribe(new RxSubscribe() {
                        @Override
                        protected void _onNext(Object o) {
                            onSuccess((Boolean) o);
                        }
                        // The server returns the new state: true means the rating is now
                        // collected, false means the collection was removed. The host, isCollect
                        // and the toast all follow that value.
                        protected void onSuccess(Boolean result) {
                            if (callback != null) {
                                callback.collect(result);
                            }
                            isCollect=result;
                            ToastUtils.show(getContext(), result ? "收藏成功" : "取消收藏成功");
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
                            addSubscription(d);
                        }
                    });
        }
    }


    /**
     * Builds the title bar's more-menu. Each ActionEntity carries a type code that onItemClick
     * matches to share, collect or complain, so a changed code must be changed in both places.
     */
    public void dialog(CmTitleBar cmTitleBar){
        List<ActionEntity> list = new ArrayList<>();
        list.add(new ActionEntity(R.mipmap.ic_job_share, getString(R.string.share), 4));
        // The label reflects isCollect when the popup is built; it does not update while the popup
        // is open.
        list.add(new ActionEntity(R.mipmap.ic_topic_collect, isCollect?getString(R.string.job_detail_faved):getString(R.string.job_detail_fav), 12));
        list.add(new ActionEntity(R.mipmap.ic_job_complain, getString(R.string.job_detail_report_complaint), 8));
        final CmRightMorePop popup = new CmRightMorePop(getActivity(), list);
        popup.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(View v, int position, ActionEntity data) {
                if (data.getType() == 4) {
                    onShare();
                } else if (data.getType() == 12) {
                    collect();
                } else if (data.getType() == 8) {
                    onComplaints(getCommentId(), "rating");
                }
                // The popup closes after any item, including one whose type matches no branch.
                popup.dismiss();
            }
        });
        popup.showPopupWindow(cmTitleBar);
    }

    public long getCommentId() {
        // 0 until the first page has loaded.
        return commentId;
    }

    public void setCallback(ICommentsCallback callback) {
        // Can be called before or after init. Flags from page 1 only reach the host if the
        // callback is already set when that page arrives.
        this.callback = callback;
    }
}
