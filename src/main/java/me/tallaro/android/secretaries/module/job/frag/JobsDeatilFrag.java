/*
 * Shows one job's detail: a header view built from the job detail sits above a paged list of
 * comments, ten per page, for the job id passed in the activity intent. The first page's response
 * fills the header, stores the detail and the job entity, and sets commentId. The collect,
 * uncollect, resume-mailing, job like and job complaint calls all send commentId. Header and row
 * callbacks route user actions into shared methods that call repositories and then update the
 * header, the list or the host callback, or post EventBus events. A login event, pull to refresh
 * and updateComments reload from page one; load more requests the next page.
 */
package me.tallaro.android.secretaries.module.job.frag;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import framework.util.BitmapUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmEditDialogFragment;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.ShareDataEntity;
import me.tallaro.android.base.entity.ZmShareEntity;
import me.tallaro.android.base.entity.ZmShareJobEntity;
import me.tallaro.android.base.entity.comments.CommentsEntity;
import me.tallaro.android.base.entity.comments.RecruitJobEntity;
import me.tallaro.android.base.entity.comments.ReplayEntity;
import me.tallaro.android.base.entity.inter.ICommentsCallback;
import me.tallaro.android.base.entity.inter.ICommentsItemCallback;
import me.tallaro.android.base.entity.job.JobDetailEntity;
import me.tallaro.android.base.event.FabulousChange;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.view.CommentsDetailCompt;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.compt.JobShareViewCompt;
import me.tallaro.android.secretaries.module.job.inter.ICommentHeadCallback;
import me.tallaro.android.secretaries.module.job.view.HeadJobDetailsCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fields below are filled by outerInit and by the first-page response, and the public methods
 * rely on them being set.
 */
public class JobsDeatilFrag extends CMPtrlRecyclerViewFragment {
    static final int REQUEST_READ_PHONE_STATE = 9;
    /**
     * Number of the last requested comment page, starting at 1; onLoadMore pre-increments it and a
     * failed later page rolls it back.
     */
    private int page = 1;
    /**
     * Job id read from the intent extra, 0 when the extra is absent; it is sent with every detail
     * request.
     */
    private long id;
    private HeadJobDetailsCompt head;
    private QuickRecyclerAdapter<CommentsEntity> mAdapter;
    private ICommentsCallback callback;
    /**
     * Detail from the most recent first-page response; sharing and hot-comment complaints read it,
     * and getCommentsDetailData exposes it.
     */
    private JobDetailEntity commentsDetailData;
    /**
     * Id of the recruit job taken from the first page, 0 until then; the collect, uncollect,
     * resume, job like and job complaint calls send it.
     */
    private long commentId;
    private RecruitJobEntity recruitJobEntity;
    /**
     * Header actions: the ones taking pos act on hot comments, and the parameterless ones act on
     * the job itself.
     */
    private ICommentHeadCallback iCommentsHeadCallback = new ICommentHeadCallback() {
        @Override
        public void reply(SendReplyData replyData, int pos) {
            // false marks a header reply, matching the isComment=false branch of updateReplay.
            callback.reply(replyData, pos, false);
        }

        @Override
        public void onShare(String comments, CommentsEntity commentsEntity, int pos) {
            JobsDeatilFrag.this.onShare(comments, commentsEntity);
        }

        @Override
        public void onComplaints(int pos) {
            if (commentsDetailData != null && !ListUtils.isEmpty(commentsDetailData.getHotComments())) {
                // pos indexes the hot-comment list of the stored detail; nothing happens before
                // the first page arrives or when there are no hot comments.
                JobsDeatilFrag.this.onComplaints(commentsDetailData.getHotComments().get(pos).getId(), "comment_post");
            }
        }

        @Override
        public void onFabulous(String itemId, int pos) {
            // true sends the like as a COMMENT, so the result is broadcast as a FabulousChange
            // instead of being applied to the header.
            JobsDeatilFrag.this.onFabulous(itemId, true);
        }

        @Override
        public void onComplaints() {
            // Complains about the job itself using its id, with type post instead of comment_post.
            JobsDeatilFrag.this.onComplaints(getCommentId(), "post");
        }

        @Override
        public void onCollect() {
            collectJob();
        }

        @Override
        public void deleteFav() {
            JobsDeatilFrag.this.deleteFav();
        }

        @Override
        public void mailingResume() {
            JobsDeatilFrag.this.mailingResume();
        }

        @Override
        public void onFabulou() {
            // Job-level like: the job id is turned into a string and false is passed, so the
            // header and the host like state are updated.
            JobsDeatilFrag.this.onFabulous(getCommentId() + "", false);
        }
    };

    @Override
    protected void outerInit() {

        id = getActivity().getIntent().getLongExtra("extra_job_id", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are inflated from the comment layout; only rows that are CommentsDetailCompt get
        // data and callbacks bound.
        mAdapter = new QuickRecyclerAdapter<CommentsEntity>(R.layout.compt_commentss_detail, new ArrayList<CommentsEntity>()) {
            @Override
            protected void onBindView(View itemView, int position, CommentsEntity data) {
                if (itemView instanceof CommentsDetailCompt) {
                    CommentsDetailCompt detailCompt = (CommentsDetailCompt) itemView;
                    detailCompt.setData(data);
                    // A new callback is attached on every bind, so position and data always match
                    // the row currently shown.
                    detailCompt.setCallback(new ICommentsItemCallback() {
                        @Override
                        public void reply(SendReplyData data) {
                            // true marks a list reply; updateReplay then appends it to the replies
                            // of the comment at this position.
                            callback.reply(data, position, true);
                        }

                        @Override
                        public void onShare(String fromPage, CommentsEntity entity) {
                            JobsDeatilFrag.this.onShare(fromPage, entity);

                        }

                        @Override
                        public void onComplaints() {
                            JobsDeatilFrag.this.onComplaints(data.getId(), "comment_post");
                        }

                        @Override
                        public void onFabulous(String itemId) {
                            JobsDeatilFrag.this.onFabulous(itemId, true);
                        }
                    });
                }
            }
        };

        // Empty view for the comment list, filling the parent width and wrapping its height.
        EmptyViewCompt compt = new EmptyViewCompt(getContext());

        compt.setEmptyText("暂无评论内容");
        compt.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setEmptyView(compt);
        // The header shows the job detail and reports job and hot-comment actions through
        // iCommentsHeadCallback.
        head = new HeadJobDetailsCompt(getContext());
        head.setCallback(iCommentsHeadCallback);
        mAdapter.setHeaderView(head);

        recyclerView.setAdapter(mAdapter);
        page = 1;
        // The initial load starts at page 1 and shows the loading view (isFirst true).
        initData(page, true);

        // Forwards every scroll to the host when one is set.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null != callback) {
                    callback.onScroll(recyclerView, dx, dy);
                }
            }
        });

        // EventBus throws when the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Asks for READ_PHONE_STATE at startup; does nothing when it is already granted.
        requestPermission();
    }

    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    public void requestPermission() {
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

    /**
     * After a login, the detail is reloaded from page 1 with the loading view, so the first-page
     * handler re-reads the job entity and its collection flag.
     */
    @Subscribe
    public void onScubscribe(LoginEvent event) {
        page = 1;
        initData(page, true);
    }

    /**
     * Turns a sent reply into a ReplayEntity and shows it locally without reloading. With
     * isComment true, pos indexes the adapter data and the reply is appended to that comment's
     * replies; otherwise pos goes to the header.
     */
    public void updateReplay(SendReplyData replyData, int pos, boolean isComment) {
        ReplayEntity entity = new ReplayEntity();
        entity.setId(replyData.getId());
        entity.setContent(replyData.getContent());
        // The reply target id is stored as a string.
        entity.setToGoalId(replyData.getReplyId() + "");
        entity.setToUserName(replyData.getToUserName());
        entity.setFromGoalId(replyData.getToUserId());
        entity.setIsComment(replyData.isComment());
        entity.setFromUserName(replyData.getFromUserName());
        if (isComment) {
            mAdapter.getData().get(pos).getReplays().add(entity);
            mAdapter.notifyDataSetChanged();
        } else {
            head.update(entity, pos);
        }
    }

    public RecruitJobEntity getJobEntity() {
        return recruitJobEntity;
    }

    /**
     * Reloads page 1 without the loading view; the list is cleared and refilled when the response
     * arrives.
     */
    public void updateComments() {
        page = 1;
        initData(page, false);
    }

    @Override
    protected void onRefreshBegin() {
        page = 1;
        initData(page, false);
    }

    @Override
    protected void onLoadMore() {
        // Pre-increment: the field already holds the new page while its request is in flight,
        // which _onError relies on to roll it back.
        initData(++page, false);
    }

    /**
     * Requests page number page of the detail with a page size of 10. The parameter shadows the
     * field, so the handlers below use the page this request was made for even if the field
     * changes meanwhile. isFirst only decides whether the loading view is shown.
     */
    private void initData(int page, boolean isFirst) {
        if (isFirst) {
            showLoading();
        }
        RepoProvider.getInstance().getJobRepo()
                .recruitUserDetail(id, page, 10)
                .subscribe(new RxSubscribe() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleDetail((JobDetailEntity) o);
                    }

                    protected void handleDetail(JobDetailEntity detail) {
                        if (detail != null) {
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                mAdapter.clear();
                            }
                            if (!ListUtils.isEmpty(detail.getTimeComments())) {
                                mAdapter.addAll(detail.getTimeComments());
                            }

                            if (page == 1) {
                                refreshComplete();
                            }
                            // A full page means more comments may follow
                            if (mAdapter.getData().size() >= page * 10) {
                                // Counts all loaded comments, not just this page: on page 3 with
                                // 25 loaded, 25 is below 30 and load more ends; on page 2 with 20
                                // loaded, load more stays on.
                                loadMoreFinish(true, true);
                            } else {
                                loadMoreFinish(false, false);
                            }
                            // Header, detail and job state come only from page 1, so loading more
                            // comments leaves them untouched.
                            if (page <= 1) {
                                commentsDetailData = detail;
                                // A null job keeps the previously stored entity.
                                if (null != detail.getRecruitJob()) {
                                    recruitJobEntity = detail.getRecruitJob();
                                }
                                head.setData(detail);
                                if (callback != null && recruitJobEntity != null) {
                                    // Reports the stored collection flag to the host so its
                                    // collect control matches the server.
                                    callback.collect(recruitJobEntity.isHasCollection());
                                }
                                if (recruitJobEntity != null) {
                                    // commentId changes only when a job entity is present, so it
                                    // stays 0 if none ever arrived.
                                    commentId = recruitJobEntity.getId();
                                }
                                head.setData(detail);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String msg) {
                        // On error, page 1 still ends the pull-to-refresh.
                        if (page == 1) {
                            refreshComplete();
                        }
                        // The field is rolled back only if no newer request has moved it: a failed
                        // page 3 resets it to 2, so the next load more asks for page 3 again.
                        if (page > 1 && JobsDeatilFrag.this.page == page) {
                            JobsDeatilFrag.this.page = page - 1;
                        }
                        // Uses the same arguments as the full-page branch, so load more stays
                        // available for a retry.
                        loadMoreFinish(true, true);
                        ToastUtils.show(getActivity(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        // Dismisses the loading view opened when isFirst was true.
                        dismissLoading();
                    }
                });
    }

    /**
     * Builds a share image for the job. It fetches the share URL for the recruit share type and
     * this job's id, renders a JobShareViewCompt holding the stored detail and that URL into a
     * PNG, and opens the image share dialog. A first page must have loaded, since the job id is
     * read from commentsDetailData. The comment text and commentsEntity only fill a ZmShareEntity,
     * whose QR URL is then copied to the job entity.
     */
    public void onShare(String comment, CommentsEntity commentsEntity) {
        RepoProvider.getInstance().getBizRepo().getShareUrl(SharePlatformDialog.ShareType.RECRUIT_SHARE.getShareTag(), String.valueOf(commentsDetailData.getRecruitJob().getId()), null)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleShareData((ShareDataEntity) o);
                    }

                    protected void handleShareData(ShareDataEntity shareData) {
                        final ZmShareEntity shareEntity = new ZmShareEntity();
                        shareEntity.setTitle(commentsEntity.getContent());
                        shareEntity.setComment(comment);
                        shareEntity.setLogo(commentsEntity.getLogo());
                        shareEntity.setQrcodeUrl(shareData.getUrl());
                        shareEntity.setNickname(commentsEntity.getUserName());

                        ZmShareJobEntity shareJobEntity = new ZmShareJobEntity();
                        shareJobEntity.setJobDetailEntity(commentsDetailData);
                        shareJobEntity.setQrcodeUrl(shareEntity.getQrcodeUrl());

                        final JobShareViewCompt compt = new JobShareViewCompt(getContext());
                        // A measure spec of 0 is UNSPECIFIED with size 0, so the view measures to
                        // its content's natural size.
                        compt.measure(0, 0);
                        // The loading view stays up until the image is rendered and the share
                        // dialog is posted.
                        showLoading();
                        compt.setShareEntity(shareJobEntity, new JobShareViewCompt.ImageLoadCallback() {
                            @Override
                            public void finishLoad() {

                                // Render the share view into an image file and share it
                                Bitmap bitmap = Bitmap.createBitmap(compt.getMeasuredWidth(), compt.getMeasureHeight(), Bitmap.Config.ARGB_8888);
                                // Drawing into a canvas over the bitmap copies the view's current
                                // pixels; the view is then detached so it does not stay in the
                                // window.
                                Canvas canvas = new Canvas(bitmap);
                                compt.draw(canvas);
                                if (compt.getParent() != null) ((ViewGroup) compt.getParent()).removeView(compt);
                                File file = null;
                                // Prefers the external cache directory and falls back to the
                                // internal one when getExternalCacheDir returns null.
                                File dire = getActivity().getExternalCacheDir();
                                if (dire == null) {
                                    dire = getActivity().getCacheDir();
                                }
                                // A fixed file name means each share overwrites the previous
                                // image.
                                file = new File(dire, "cache_share_image.png");
                                BitmapUtils.saveToFile(bitmap, file);
                                final File finalFile = file;
                                // The loading view and the dialog are handled on the UI thread.
                                TaskExecutor.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        // Share results are ignored; the listener methods are
                                        // empty.
                                        SharePlatformDialog.doShareImage(getContext(), finalFile.toString(), new PlatformActionListener() {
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
                                });
                            }
                        });

                        // Attach the share view off screen so it gets laid out without being visible
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AutoLayoutUtils.scaleWidth(690), AutoLayoutUtils.scaleHeight(2000));
                        // A width of 690 scaled with a left margin of -800 scaled puts the whole
                        // view left of the screen edge, so it is laid out and drawn but never
                        // seen.
                        params.leftMargin = -AutoLayoutUtils.scaleWidth(800);
                        // finishLoad above does the rendering once the view reports that its
                        // images have loaded.
                        getActivity().getWindow().addContentView(compt, params);
                    }

                    @Override
                    protected void _onError(String errCode, String msg) {
                        // A failure to get the share URL only shows a toast; nothing is rendered.
                        ToastUtils.show(getContext(), "构造分享失败，请重试~");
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
     * Opens an edit dialog for a complaint reason of at most 160 characters and sends it with the
     * given type and target id. The type is comment_post for comments and post for the job.
     */
    public void onComplaints(final long id, final String type) {
        final CmEditDialogFragment.Builder builder = new CmEditDialogFragment.Builder();
        builder.setHint(getString(R.string.job_detail_report_reason))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setTitle(getString(R.string.job_detail_report))
                .setMaxLength(160)
                .setEditHeight(150)
                .setWidthRatio(0.85F);
        final CmEditDialogFragment dialog = builder.build();
        // The listener is set after show; it is only used on button clicks, which come later.
        dialog.show(getChildFragmentManager(), CmEditDialogFragment.class.getSimpleName());
        dialog.setOnClickListener(new CmEditDialogFragment.OnClickListener() {
            @Override
            public void onPrimaryClick(String content) {
                showLoading();
                RepoProvider.getInstance().getBizRepo().doComplain(type, id, content).subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    protected void handleResult(Boolean isSuccess) {
                        // The dialog closes only on success; a false result shows an error toast
                        // and leaves the dialog open with its text for another try.
                        if (isSuccess) {
                            dialog.dismiss();
                            ToastUtils.show(getContext(), "投诉成功~");
                        } else {
                            _onError("", "投诉失败~");
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String msg) {
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is passed to addSubscription, as in the collect,
                        // uncollect and resume calls.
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
     * Sends a like for a comment or the job and passes the returned Boolean on as the like state.
     * Comment likes are broadcast as FabulousChange for subscribers; job likes update the header
     * and the host.
     */
    public void onFabulous(final String tagetId, final boolean isComment) {
        RepoProvider.getInstance().getBizRepo().favor(tagetId, isComment ? "COMMENT" : "JOB")
                .subscribe(new RxSubscribe() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    protected void handleResult(Boolean isUp) {
                        if (isComment) {
                            EventBus.getDefault().post(new FabulousChange(tagetId, isUp));
                        } else {
                            head.updateFabulous(isUp);
                            if (callback != null) {
                                callback.onFabulous(isUp);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String msg) {
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                    }
                });
    }

    /**
     * Toggles collection from the stored flag; does nothing before the first page has supplied a
     * job entity.
     */
    public void collect() {
        if (recruitJobEntity != null) {
            if (recruitJobEntity.isHasCollection()) {
                deleteFav();
            } else {
                collectJob();
            }
        }
    }

    /**
     * Adds the job to collections by commentId; on success it updates the host, the stored flag
     * and the header together, so a later collect() call removes it.
     */
    private void collectJob() {
        showLoading();
        RepoProvider.getInstance().getJobRepo().collectionRecruit(commentId).subscribe(new RxSubscribe() {

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((Boolean) o);
            }

            protected void handleResult(Boolean result) {
                if (result) {
                    ToastUtils.show(getContext(), R.string.job_detail_fav_succ);
                    if (callback != null) {
                        callback.collect(true);
                    }
                    if (recruitJobEntity != null) {
                        recruitJobEntity.setHasCollection(true);
                    }
                    head.updateColls(true);
                } else {
                    // A false result reuses _onError to show a failure toast.
                    _onError("", "收藏岗位失败~");
                }
            }

            @Override
            protected void _onError(String errCode, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Removes the job from collections through the profile repository; mirrors collectJob with the
     * flag set to false.
     */
    private void deleteFav() {
        showLoading();
        if (recruitJobEntity != null) {
            RepoProvider.getInstance().getProfileRepo().delRecruitCollection(commentId)
                    .subscribe(new RxSubscribe() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscription(d);
                        }

                        @Override
                        protected void _onNext(Object o) {
                            handleResult((Boolean) o);
                        }

                        protected void handleResult(Boolean result) {
                            if (result) {
                                ToastUtils.show(getContext(), "已取消收藏");
                                if (callback != null) {
                                    callback.collect(false);
                                }
                                if (recruitJobEntity != null) {
                                    recruitJobEntity.setHasCollection(false);
                                }
                                head.updateColls(false);
                            } else {
                                _onError("", "取消收藏失败~");
                            }
                        }

                        @Override
                        protected void _onError(String errCode, String msg) {
                            ToastUtils.show(getContext(), msg);
                        }

                        @Override
                        protected void _onComplete() {
                            dismissLoading();
                        }
                    });
        }
    }

    /**
     * Sends the user's resume for this job by commentId; only a toast reports the outcome.
     */
    private void mailingResume() {
        showLoading();
        RepoProvider.getInstance().getJobRepo().mailingResume(commentId).subscribe(new RxSubscribe() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((Boolean) o);
            }

            protected void handleResult(Boolean result) {
                if (result) {
                    ToastUtils.show(getContext(), "简历投递成功~");
                } else {
                    _onError("", "简历投递失败~");
                }
            }

            @Override
            protected void _onError(String errCode, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Returns the job id taken from the first page, 0 before it loads.
     */
    public long getCommentId() {
        return commentId;
    }

    public JobDetailEntity getCommentsDetailData() {
        return commentsDetailData;
    }

    /**
     * Host hook for replies, scrolling, collection and like state; the scroll, collect and like
     * updates check it for null, while reply actions call it directly.
     */
    public void setCallback(ICommentsCallback callback) {
        this.callback = callback;
    }
}
