/*
 * Shows the detail of one rating: a header view with the rating and its highlighted comments, and
 * below it a list of comments loaded ten per page for the id passed in the intent. outerInit
 * builds the adapter, header, scroll forwarding and EventBus registration, then loads page 1.
 * Refresh, load-more, login events and updateComments all go through initData. Each page-1 result
 * replaces the list and stores the detail and its id, and later actions read that stored state:
 * complaints, likes, step-ons and collecting. Their results update the header counts and the
 * host's ICommentsCallback, and comment likes are broadcast as FabulousEvent. Sharing draws an
 * off-screen view into a PNG in the external cache and hands its path to a share dialog.
 */
package me.tallaro.android.secretaries.module.comments.frag;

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
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmEditDialogFragment;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.ZmShareEntity;
import me.tallaro.android.base.entity.comments.CommentsDetailData;
import me.tallaro.android.base.entity.comments.RatingCommentVOsBean;
import me.tallaro.android.base.entity.comments.RatingReplysBean;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DeviceUtils;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.view.ZMShareViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.secretaries.module.comments.events.FabulousEvent;
import me.tallaro.android.secretaries.module.comments.inter.ICommentsCallback;
import me.tallaro.android.secretaries.module.comments.inter.ICommentsHeadCallback;
import me.tallaro.android.secretaries.module.comments.inter.ICommentsItemCallback;
import me.tallaro.android.secretaries.module.comments.view.CommentsDetailCompt;
import me.tallaro.android.secretaries.module.comments.view.HeadCommentsDetailCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The host must call setCallback before the user can send a reply, because both reply paths call
 * callback without a null check; the other uses of callback are guarded.
 */
public class CommentsDeatilFrag extends CMPtrlRecyclerViewFragment {

    /**
     * Rating id taken from the "comments_id" intent extra, or 0 when the extra is absent; it is
     * sent with every page request.
     */
    private long id;
    /**
     * Id of the loaded detail, set only from page-1 results; it stays 0 until the first page
     * arrives, and the rating's like, step-on, collect and complaint requests all use it.
     */
    private long commentId;
    /**
     * One-based page counter; onLoadMore advances it before requesting, and a failed request rolls
     * it back.
     */
    private int page = 1;
    private QuickRecyclerAdapter<RatingCommentVOsBean> mAdapter;
    private HeadCommentsDetailCompt head;
    /**
     * Last page-1 response; it is null until the first load succeeds, which is why sharing and
     * header complaints check it.
     */
    private CommentsDetailData commentsDetailData;
    private ICommentsCallback callback;


    @Override
    protected void outerInit() {
        id = getActivity().getIntent().getLongExtra("comments_id", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row binds a CommentsDetailCompt and installs a fresh item callback that captures
        // that row's position and item.
        mAdapter = new QuickRecyclerAdapter<RatingCommentVOsBean>(R.layout.compt_comments_detail, new ArrayList<RatingCommentVOsBean>()) {
            @Override
            protected void onBindView(View view, final int position, final RatingCommentVOsBean item) {
                if (view instanceof CommentsDetailCompt) {
                    CommentsDetailCompt compt = (CommentsDetailCompt) view;
                    compt.setData(item);
                    compt.setCommentsData(commentsDetailData);
                    compt.setCallback(new ICommentsItemCallback() {
                        @Override
                        public void reply(SendReplyData data) {
                            // Passing true makes the host's later updateReplay call append the
                            // reply to the list row at this position rather than to the header.
                            callback.reply(data, position, true);
                        }

                        @Override
                        public void onShare(ZmShareEntity entity) {
                            if (commentsDetailData != null) {
                                // Once the detail is loaded, the shared title becomes the rating's
                                // content; before that the entity keeps its own title.
                                entity.setTitle(commentsDetailData.getContent());
                            }
                            CommentsDeatilFrag.this.onShare(entity);
                        }

                        @Override
                        public void onComplaints() {
                            // List comments are reported with type "comment_rating"; the rating
                            // itself uses "rating".
                            CommentsDeatilFrag.this.onComplaints(item.getId(), "comment_rating");
                        }

                        @Override
                        public void onFabulous(String commentId) {
                            CommentsDeatilFrag.this.onFabulous(commentId);
                        }
                    });
                }
            }
        };
        EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setEmptyText("暂无评论内容");
        compt.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setEmptyView(compt);
        // The header is attached once here; each page-1 result refills it through setData.
        head = new HeadCommentsDetailCompt(getContext());
        head.setCallback(iCommentsHeadCallback);
        mAdapter.setHeaderView(head);
        recyclerView.setAdapter(mAdapter);
        // The first load shows the loading indicator, unlike refresh and load-more.
        page = 1;
        initData(page, true);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll offsets reach the host only when a callback has been set.
                if (callback!=null) {
                    callback.onScroll(recyclerView, dx, dy);
                }
            }
        });
        // greenrobot EventBus throws if the same subscriber registers twice, so the isRegistered
        // check lets outerInit run again safely; onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // The first page request has already been sent by now, so loading does not wait for the
        // permission answer.
        requestPermission();
    }

    /**
     * Header actions: methods taking a position refer to the highlighted comments shown in the
     * header, and those without one act on the rating itself.
     */
    private ICommentsHeadCallback iCommentsHeadCallback = new ICommentsHeadCallback() {
        @Override
        public void reply(SendReplyData data, int position) {
            // Passing false sends the host's later updateReplay into head.update instead of the
            // list.
            callback.reply(data, position, false);
        }

        @Override
        public void onShare(ZmShareEntity entity, int position) {
            CommentsDeatilFrag.this.onShare(entity);
        }

        @Override
        public void onComplaints(int position) {
            // Here position indexes getMarvellousCommentVOs; nothing is sent while the detail is
            // unloaded or that list is empty.
            if (commentsDetailData != null && !ListUtils.isEmpty(commentsDetailData.getMarvellousCommentVOs())) {
                CommentsDeatilFrag.this.onComplaints(commentsDetailData.getMarvellousCommentVOs().get(position).getId(), "comment_rating");
            }
        }

        @Override
        public void onFabulous(String commentId, int position) {
            CommentsDeatilFrag.this.onFabulous(commentId);
        }

        @Override
        public void onComplaints() {
            // getCommentId is 0 until page 1 has loaded.
            CommentsDeatilFrag.this.onComplaints(getCommentId(), "rating");
        }

        @Override
        public void onCollect() {
            CommentsDeatilFrag.this.collect();
        }

        @Override
        public void onFabulous() {
            saveRatingFabulous();
        }

        @Override
        public void onStepon() {
            saveRatingStepOn();
        }
    };

    static final int REQUEST_READ_PHONE_STATE = 9;

    /**
     * EasyPermissions calls this method again once permission 9 is granted; hasPermissions is then
     * true, so it returns without asking again.
     */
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

    @Subscribe
    public void onScubscribe(LoginEvent stepOnEvent) {
        page = 1;
        initData(page, true);
    }

    /**
     * Adds a reply that was just sent to the local data without refetching. The sender id comes
     * from getReplyId, and the sender name is set only when rating user info exists. With isOnItem
     * true it appends to the list row at position; otherwise the header updates the highlighted
     * comment at position.
     */
    public void updateReplay(SendReplyData data, int position, boolean isOnItem) {
        RatingReplysBean bean = new RatingReplysBean();
        bean.setContent(data.getContent());
        bean.setToUserId(data.getToUserId());
        bean.setToUserName(data.getToUserName());
        bean.setFromUserId(data.getReplyId());
        if (UserManager.getInstance().getRatingUserInfo() != null)
            bean.setFromUserName(UserManager.getInstance().getRatingUserInfo().getNickName());
        if (isOnItem) {
            // position must be a valid index into the adapter data, and that row's reply list must
            // be non-null; notifyDataSetChanged then redraws the whole list.
            mAdapter.getData().get(position).getRatingReplys().add(bean);
            mAdapter.notifyDataSetChanged();
        } else {
            head.update(bean, position);
        }
    }

    /**
     * Reloads from page 1 without the loading indicator.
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
        // The page advances before the request; _onError moves it back if the request fails.
        page += 1;
        initData(page, false);
    }

    /**
     * Requests page pageNum with a page size of 10 and the device id. showSubmission only controls
     * whether the loading indicator is shown first, while _onComplete always dismisses it.
     */
    private void initData(final int pageNum, boolean showSubmission) {
        if (showSubmission)
            showLoading();
        RepoProvider.getInstance().getCommentRepo()
                .findRatingDetail(id, pageNum, 10, DeviceUtils.getDeviceId(getActivity()))
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleData((CommentsDetailData) o);
                    }

                    protected void handleData(CommentsDetailData data) {
                        if (data != null) {
                            // Page 1 clears the list before adding, so it replaces the old rows
                            // instead of appending.
                            if (pageNum == 1) {
                                mAdapter.clear();
                            }
                            if (!ListUtils.isEmpty(data.getRatingCommentVOs())) {
                                mAdapter.addAll(data.getRatingCommentVOs());
                            }
                            if (pageNum == 1) {
                                refreshComplete();
                            }
                            // More pages are assumed while the rows loaded so far fill every page.
                            // For example, page 2 with 10 + 7 = 17 rows is below 20, so load-more
                            // stops, while 20 rows keeps it going. This relies on the page size of
                            // 10 used in the request.
                            if (mAdapter.getData().size() >= pageNum * 10) {
                                loadMoreFinish(true, true);
                            } else {
                                loadMoreFinish(false, false);
                            }
                            // Only page 1 updates the stored detail, the header, the host's
                            // collect and like flags, and commentId; later pages only append
                            // comments.
                            if (pageNum <= 1) {
                                commentsDetailData = data;
                                head.setData(data);
                                if (callback!=null) {
                                    callback.collect(data.isMakeCollect());
                                    callback.onFabulous(data.isMakeFabulous());
                                }
                                commentId = data.getId();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        if (pageNum == 1) {
                            refreshComplete();
                        }
                        // The page is rolled back only if it has not moved since the request. If
                        // page 3 fails while page is still 3, it becomes 2 and the next load-more
                        // retries page 3. If a refresh has reset page to 1 meanwhile, it is left
                        // alone.
                        if (pageNum > 1 && page == pageNum) page = pageNum - 1;
                        // This is the same call as the more-pages case in handleData, so it runs
                        // after any failure.
                        loadMoreFinish(true, true);
                        ToastUtils.show(getActivity(), message);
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
     * Builds the share image off screen and opens the share dialog once the view reports its
     * images have loaded. The loading indicator shown below is dismissed only inside the final
     * Runnable.
     */
    public void onShare(ZmShareEntity entity) {
        final ZMShareViewCompt shareView = new ZMShareViewCompt(getContext());
        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the view measures to its wanted
        // size; finishLoad sizes the bitmap from the measured width and height.
        shareView.measure(0, 0);
        showLoading();
        // The view must be attached to be laid out and drawn. It is attached before
        // setShareEntity, whose callback may run at once and removes it again. A width of 690 with
        // a left margin of -800 puts its right edge at -110 scaled units, fully left of the screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AutoLayoutUtils.scale(690), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = -AutoLayoutUtils.scale(800);
        getActivity().getWindow().addContentView(shareView,
                params);
        shareView.setShareEntity(entity, new ZMShareViewCompt.ImageLoadCallback() {
            @Override
            public void finishLoad() {
                // ARGB_8888 uses 4 bytes per pixel; Bitmap.createBitmap throws if either measured
                // size is 0.
                Bitmap bitmap = Bitmap.createBitmap(shareView.getMeasuredWidth(), shareView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                shareView.draw(canvas);
                // The view is detached only after it has been drawn into the bitmap.
                if (shareView.getParent() != null) ((ViewGroup) shareView.getParent()).removeView(shareView);

                File cacheDirectory = getContext().getExternalCacheDir();
                // The name is fixed, so each share overwrites the previous image in the external
                // cache directory.
                final File file = new File(cacheDirectory, "cache_share_image.png");
                BitmapUtils.saveToFile(bitmap, file);
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Share outcomes are ignored, since all three listener methods are empty.
                        SharePlatformDialog.doShareImage(getContext(), file.toString(), new PlatformActionListener() {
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
    }

    /**
     * Opens a complaint dialog limited to 160 characters; confirming sends type, targetId and the
     * text. The dialog closes only on a true result or on cancel, so after a failure it stays open
     * for another try.
     */
    public void onComplaints(final long targetId, final String type) {
        CmEditDialogFragment.Builder builder = new CmEditDialogFragment.Builder();
        builder.setHint("请输入投诉原因")
                .setPositiveButton(getString(R.string.confirm))
                .setNegativeButton(getString(R.string.cancel))
                .setTitle("投诉")
                .setMaxLength(160)
                .setInputHeight(150);
        final CmEditDialogFragment dialog = builder.build();
        dialog.show(getChildFragmentManager(), CmEditDialogFragment.class.getSimpleName());
        dialog.setOnClickListener(new CmEditDialogFragment.OnClickListener() {
            @Override
            public void onPrimaryClick(String content) {
                showLoading();
                RepoProvider.getInstance().getBizRepo()
                        .doComplain(type, targetId, content)
                        .subscribe(new RxSubscribe() {
                            @Override
                            protected void _onNext(Object o) {
                                handleResult((Boolean) o);
                            }

                            protected void handleResult(Boolean success) {
                                if (success){
                                    dialog.dismiss();
                                    ToastUtils.show(getContext(), "投诉成功~");
                                } else {
                                    // A false result goes through _onError with an empty code, so
                                    // it shows a toast just as request errors do.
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
     * Likes or unlikes a comment in the list or header. "success" and "cancel" post a
     * FabulousEvent with true or false, "stepon" and "fail" show a toast, and any other result is
     * ignored. This method does not change row state itself.
     */
    private void onFabulous(final String commentId) {
        RepoProvider.getInstance().getCommentRepo()
                .saveRatingCommentFabulous(commentId, DeviceUtils.getDeviceId(getContext()))
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleResult((String) o);
                    }

                    protected void handleResult(String result) {
                        if (result.equals("success")) {
                            EventBus.getDefault().post(new FabulousEvent(commentId, true));
                        } else if (result.equals("cancel")) {
                            EventBus.getDefault().post(new FabulousEvent(commentId, false));
                        } else if (result.equals("stepon")) {
                            ToastUtils.show(getContext(), "已经点踩不可点赞");
                        } else if (result.equals("fail")) {
                            ToastUtils.show(getContext(), "失败");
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

    /**
     * Returns 0 until page 1 has loaded.
     */
    public long getCommentId() {
        return commentId;
    }

    /**
     * Likes or unlikes the rating itself. The id is sent as a string, so 42 becomes "42".
     * "success" adds 1 to the header count and tells the callback true, "cancel" subtracts 1 and
     * tells it false, and "stepon" means the user has already stepped on the rating.
     */
    public void saveRatingFabulous() {
        RepoProvider.getInstance().getCommentRepo()
                .saveRatingFabulous(getCommentId()+"", DeviceUtils.getDeviceId(getContext()))
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleResult((String) o);
                    }

                    protected void handleResult(String result) {
                        if (result.equals("success")) {
                            head.updateFocus(1);
                            if (callback!=null) callback.onFabulous(true);
                        } else if (result.equals("cancel")) {
                            head.updateFocus(-1);
                            if (callback!=null) callback.onFabulous(false);
                        } else if (result.equals("stepon")) {
                            ToastUtils.show(getContext(), "已经点踩不可点赞");
                        } else if (result.equals("fail")) {
                            ToastUtils.show(getContext(), "失败");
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

    /**
     * The step-on counterpart of saveRatingFabulous: "success" adds 1 and "cancel" subtracts 1 on
     * the header. The conflicting result here is "fabulous", and the host callback is not told.
     */
    private void saveRatingStepOn() {
        RepoProvider.getInstance().getCommentRepo()
                .saveRatingStepOn(getCommentId() + "", DeviceUtils.getDeviceId(getActivity()))
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleResult((String) o);
                    }

                    protected void handleResult(String result) {
                        if (result.equals("success")) {
                            head.updateStepOn(1);
                        } else if (result.equals("cancel")) {
                            head.updateStepOn(-1);
                        } else if (result.equals("fabulous")) {
                            ToastUtils.show(getContext(), "已经点赞不可点踩");
                        } else if (result.equals("fail")) {
                            ToastUtils.show(getContext(), "失败");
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

    /**
     * The collect request is sent only when goToLogin returns false. A true result adds 1 to the
     * header's collect count and a false one subtracts 1; the callback is told before the header.
     */
    public void collect() {
        if (!UserManager.getInstance().goToLogin()) {
            RepoProvider.getInstance().getCommentRepo()
                    .saveRatingCollection(getCommentId() + "", DeviceUtils.getDeviceId(getContext()))
                    .subscribe(new RxSubscribe() {
                        @Override
                        protected void _onNext(Object o) {
                            handleResult((Boolean) o);
                        }

                        protected void handleResult(Boolean collected) {
                            if (callback!=null) callback.collect(collected);
                            if (collected) {
                                head.updateColls(1, collected);
                            } else {
                                head.updateColls(-1, collected);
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
    }

    /**
     * The callback may be null until this is called; most uses check for that, but both reply
     * paths do not.
     */
    public void setCallback(ICommentsCallback callback) {
        this.callback = callback;
    }
}
