/*
 * Shows one article loaded by the id from the launching intent, with its author header, a list of
 * comments and a footer link to all comments, and relays likes, replies, follows, shares,
 * complaints and blocking to the repositories. init builds the list, header, footer and listeners,
 * then calls initData, which fetches the article and fills the adapter, header and the fields
 * userId, isMaster, commentId and masterEntity. Most later actions read those fields, so they act
 * on zero ids until the first load succeeds. Results go back to the host through the
 * ICommentsCallback set by setCallback, and to other screens through EventBus posts.
 */
package me.tallaro.android.secretaries.module.master.frag;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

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
import me.tallaro.android.base.entity.comments.CommentsEntity;
import me.tallaro.android.base.entity.comments.ReplayEntity;
import me.tallaro.android.base.entity.index.MasterNewsEntity;
import me.tallaro.android.base.entity.inter.ICommentsCallback;
import me.tallaro.android.base.entity.inter.ICommentsItemCallback;
import me.tallaro.android.base.event.FabulousChange;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.view.CommentEmptyView;
import me.tallaro.android.base.view.CommentsDetailCompt;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.refresh.PtrClassicFrameLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.acts.AllCommentsActivity;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.master.params.MasterFlagRecord;
import me.tallaro.android.secretaries.module.master.params.MasterIdFlag;
import me.tallaro.android.secretaries.module.master.view.FootMasterArticleView;
import me.tallaro.android.secretaries.module.master.view.HeadMasterArticleView;
import me.tallaro.android.secretaries.module.profile.act.PublishArticleActivity;
import me.tallaro.android.secretaries.module.profile.userinfo.UserInfoMarker;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MasterArticleFrag extends BaseFragment<MasterArticleActivity> {
    private HeadMasterArticleView head;
    /**
     * Declared as a public constant; the footer check in initData compares against a literal 5
     * rather than this field.
     */
    public static final int MAX_NUMBER = 5;
    static final int REQUEST_READ_PHONE_STATE = 9;
    /**
     * Reused on every scroll event as the output array of getLocationOnScreen, so no array is
     * allocated per scroll.
     */
    private int[] headerAuthorLoc = new int[2];
    protected PtrClassicFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private FootMasterArticleView foot;
    private QuickRecyclerAdapter<CommentsEntity> mAdapter;
    /**
     * The article id read from the intent, defaulting to 0 when the extra is absent; every fetch,
     * share, collect and all-comments link uses this value.
     */
    private long id;
    /**
     * Holds the news id returned by the server rather than the intent id; it stays 0 until
     * handleResult runs, so edit, complaint and flag events sent before the first load carry 0.
     */
    private long commentId;
    /**
     * Host-supplied listener; every call site checks it for null, so the fragment works without
     * one but then reports nothing back.
     */
    private ICommentsCallback callback;
    /**
     * Author id from the last loaded article, used for follow, block, the author check in dialog
     * and the master home link.
     */
    private long userId;
    private boolean isMaster;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_article;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Read before anything else because initData, the footer and the share calls all depend on
        // it.
        id = getActivity().getIntent().getLongExtra("extra_key_master_id", 0L);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Pull-to-refresh reloads silently (no progress dialog); the refresh animation is ended in
        // initData's _onComplete.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Refresh is allowed only when the list is scrolled fully to the top: the
                    // first visible item must be position 0 and its top edge must sit at 0; a list
                    // scrolled even a few pixels down returns false.
                    return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0
                            &&
                            recyclerView.getChildAt(0).getTop() == 0;
                }

                // Any layout manager other than LinearLayoutManager falls back to the library's
                // default check.
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData(false);
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list; rows are filled only by initData's handleResult, which clears
        // and re-adds on every load.
        mAdapter = new QuickRecyclerAdapter<CommentsEntity>(R.layout.compt_commentss_detail, new ArrayList<CommentsEntity>()) {
            @Override
            protected void onBindView(View itemView, final int position, final CommentsEntity entity) {
                if (itemView instanceof CommentsDetailCompt) {
                    CommentsDetailCompt compt = (CommentsDetailCompt) itemView;
                    compt.setData(entity);

                    compt.setCallback(new ICommentsItemCallback() {
                        @Override
                        public void reply(SendReplyData data) {
                            if (callback != null) {
                                // The true flag marks this as a reply to a comment, matching the
                                // isComment check the host passes back into updateReplay.
                                callback.reply(data, position, true);
                            }
                        }

                        @Override
                        public void onShare(String id, CommentsEntity comments) {

                        }

                        @Override
                        public void onComplaints() {
                            // Comment complaints use the type "comment_bigNews" and the comment's
                            // own id, unlike the article complaint in dialog, which uses
                            // "bigNews".
                            MasterArticleFrag.this.onComplaints(entity.getId(), "comment_bigNews");
                        }

                        @Override
                        public void onFabulous(String goalId) {
                            // Comment likes take the COMMENT path of onFabulous, which posts a
                            // FabulousChange event instead of updating the header.
                            MasterArticleFrag.this.onFabulous(goalId, true);
                        }
                    });


                }
            }
        };

        CommentEmptyView emptyView = new CommentEmptyView(getContext());
        emptyView.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onEmptyViewClick();
                }
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the empty view spans the width but only
        // takes the height its content needs.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(
                -1, -2));
        mAdapter.setEmptyView(emptyView);

        head = new HeadMasterArticleView(getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        head.setLayoutParams(params);

        head.setCallback(new HeadMasterArticleView.HeadCallback() {
            @Override
            public void onAttention() {
                // Follows the article's author by userId as a "PERSON" target; userId is 0 if the
                // article has not loaded yet.
                attention(userId, "PERSON");
            }

            @Override
            public void onEdit() {
                Intent intent = new Intent(getActivity(), PublishArticleActivity.class);
                // Edits by the server-side news id (commentId), not the intent id.
                intent.putExtra("extra_article_id", getCommentId());
                MasterArticleFrag.this.startActivity(intent);
            }

            @Override
            public void onIntent() {
                // Only masters have a home page to open; for other authors the tap does nothing.
                if (isMaster) {
                    Intent intent = new Intent(getContext(), MasterHomeActivity.class);
                    intent.putExtra("extra_user_id", userId);
                    MasterArticleFrag.this.startActivity(intent);

                }
            }

            @Override
            public void onUp() {
                // Disabled to stop repeated taps while the like request is in flight; onFabulous
                // re-enables it in _onComplete.
                head.getTvFavNumber().setEnabled(false);
                // isComment false sends the flag "BIGNEWS" and routes the result to the header and
                // host instead of a comment row.
                onFabulous(String.valueOf(id), false);
            }

            @Override
            public void onShareWechat() {
                shareWechat();
            }

            @Override
            public void onShareWechatMoment() {
                shareWechatMoment();
            }

            @Override
            public void onRecommendNewsClick(MasterNewsEntity.RecommendNewsBean bean) {
                // Opens a new activity rather than reloading this fragment, so each recommended
                // article gets its own screen with its own id.
                Intent intent = new Intent(getContext(), MasterArticleActivity.class);
                intent.putExtra("extra_key_master_id", bean.getNewsId());
                MasterArticleFrag.this.startActivity(intent);
            }
        });

        // Added hidden; no line in this class changes its visibility again.
        head.setVisibility(View.GONE);
        mAdapter.setHeaderView(head);


        foot = new FootMasterArticleView(getContext());
        // The footer is built here but attached only in handleResult once five or more comments
        // load.
        foot.setOnClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AllCommentsActivity.class);
                intent.putExtra("extra_comments_id", id);
                // "BIGNEWS" tells AllCommentsActivity which kind of item the id refers to, the
                // same flag onFabulous uses for article likes.
                intent.putExtra("extra_comments_ytpe", "BIGNEWS");
                MasterArticleFrag.this.startActivity(intent);
            }
        });

        recyclerView.setAdapter(mAdapter);
        // The first load shows the progress dialog, unlike refresh and event-driven reloads.
        initData(true);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Writes the author row's screen x and y into the array; only index 1, the y
                // value, is read below.
                head.getComptAuthor().getLocationOnScreen(headerAuthorLoc);
                CmTitleBar titleBar = getActivityCallback().getTitleBar();
                // show the author in the title bar once the header's author row scrolls under it
                if (headerAuthorLoc[1] <= titleBar.getMeasuredHeight() && masterEntity != null) {
                    titleBar.getCenterIcon().setVisibility(View.VISIBLE);
                    ImageLoader.loadAvatar(titleBar.getCenterIcon(), masterEntity.getHeadUrl());
                    titleBar.setTitle(masterEntity.getUserName());
                } else {
                    titleBar.getCenterIcon().setVisibility(View.GONE);
                    titleBar.setTitle(R.string.article_detail_title);
                }

                super.onScrolled(recyclerView, dx, dy);

                if (callback != null) {
                    // The host gets every scroll after the title bar is updated, using the same dx
                    // and dy.
                    callback.onScroll(recyclerView, dx, dy);
                }
            }
        });

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Asked for at the end of init; if permission is already held nothing happens.
        requestPermission();
    }

    /**
     * EasyPermissions calls this method again once request code 9 is granted, and then the
     * hasPermissions check passes and it returns.
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    public void requestPermission() {
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(getActivity(),
                    getActivity().getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in init so events stop reaching the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onScubscribe(LoginEvent loginEvent) {
        // A login can change what the viewer sees (likes, follows, author menu), so the whole
        // article is reloaded with the progress dialog.
        initData(true);
    }

    @Subscribe
    public void onScubscribe(UserInfoMarker userInfoMarker) {
        // Profile changes reload quietly without the progress dialog.
        initData(false);
    }

    /**
     * Builds a reply from the sent data and appends it to the comment at pos, which must be an
     * index into the adapter's data list; when isComment is false the entity is built but nothing
     * is changed.
     */
    public void updateReplay(SendReplyData data, int pos, boolean isComment) {
        ReplayEntity entity = new ReplayEntity();
        entity.setId(data.getId());
        entity.setContent(data.getContent());
        // The reply id is turned into text by string concatenation, so 42 becomes "42".
        entity.setToGoalId(data.getReplyId() + "");
        entity.setToUserName(data.getToUserName());
        entity.setFromGoalId(data.getToUserId());
        entity.setIsComment(data.isComment());
        entity.setFromUserName(data.getFromUserName());

        if (isComment) {
            mAdapter.getData().get(pos).getReplays().add(entity);
            // The whole list is redrawn rather than one row, which keeps header and footer offsets
            // out of the index math.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateComments() {
        initData(false);
    }

    /**
     * Fetches the article by id; on success handleResult replaces all comments and updates the
     * header, fields and host, and _onComplete always ends both the progress dialog and the
     * pull-to-refresh animation.
     */
    private void initData(boolean showProgressBar) {
        if (showProgressBar)
            showLoading();

        RepoProvider.getInstance().getIndexRepo().getMasterNewsDetails(id)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable lets the base fragment cancel the request
                        // along with its other subscriptions.
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object data) {
                        handleResult((MasterNewsEntity) data);
                    }

                    @Override
                    protected void _onError(String errCode, String msg) {
                        // Only error code "1000" turns the screen into the deleted-article state;
                        // other errors leave the current content as it was.
                        if ("1000".equals(errCode)) {
                            View view = mAdapter.getEmptyView();
                            if (view instanceof EmptyViewCompt) {
                                // A full-height empty view fills the list so the deleted-article
                                // message is shown alone.
                                view.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                                ((EmptyViewCompt) view).setEmptyText("该文章已被删除");
                                ((EmptyViewCompt) view).setEmptyIcon(R.mipmap.ic_topic_delete);
                            }

                            if (callback != null) {
                                callback.dataExistOrNot(false);
                            }
                            // Removing the header hides the author and article content, leaving
                            // just the empty view.
                            mAdapter.setHeaderView(null);
                        }

                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        // Called on every completion, including the first load that did not start
                        // from a pull.
                        ptrFrameLayout.refreshComplete();
                    }

                    protected void handleResult(MasterNewsEntity masterNewsEntity) {
                        // A null result leaves the previous data and fields untouched.
                        if (masterNewsEntity != null) {
                            masterEntity = masterNewsEntity;
                            isMaster = masterNewsEntity.isMaster();
                            userId = masterNewsEntity.getUserId();
                            // Clearing before adding makes each reload replace, not append, so
                            // refreshing twice does not duplicate comments.
                            mAdapter.clear();
                            if (!ListUtils.isEmpty(masterNewsEntity.getComment()))
                                mAdapter.addAll(masterNewsEntity.getComment());

                            if (callback != null)
                                callback.collect(masterNewsEntity.isFavoriteFlag());
                            head.setData(masterNewsEntity);
                            commentId = masterNewsEntity.getNewsId();
                            // Example: with 5 comments the footer link to all comments is
                            // attached, with 4 it is not; once attached it is not removed by a
                            // later smaller load.
                            if (mAdapter.getData().size() >= 5) {
                                mAdapter.setFooterView(foot);
                            }
                            if (callback != null) {
                                // The host gets like state and comment count only after the header
                                // has the new data.
                                callback.onFabulous(masterNewsEntity.isUp());
                                callback.onCommentsNumber(masterNewsEntity.getCommentNum());
                            }
                        }
                    }
                });

    }


    /**
     * The last loaded article, null until the first success; the scroll listener checks it before
     * using the author's name and avatar.
     */
    private MasterNewsEntity masterEntity;

    public HeadMasterArticleView getHead() {
        return head;
    }

    /**
     * Follows or unfollows the given target and passes the server's Boolean straight to the
     * header.
     */
    private void attention(long id, String type) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().attention(id, type)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object data) {
                        handleResult((Boolean) data);
                    }

                    @Override
                    protected void _onError(String errCode, String msg) {
                        // Errors are shown as toasts with the server's message.
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleResult(Boolean response) {
                        head.updataAttention(response);
                    }
                });

    }

    /**
     * Opens the full share dialog for the article id as text; its result callbacks are left empty,
     * so the outcome of a share is not reported.
     */
    public void onShare() {
        SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.ARTICLE_SHARE, String.valueOf(id), new PlatformActionListener() {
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

    public void shareWechat() {
        // Quick shares skip the platform chooser and pass no listener.
        SharePlatformDialog.doQuickWeichatShareWithType(getContext(), SharePlatformDialog.ShareType.ARTICLE_SHARE, String.valueOf(id), null);
    }

    public void shareWechatMoment() {
        SharePlatformDialog.doQuickWeiFriendShareWithType(getContext(), SharePlatformDialog.ShareType.ARTICLE_SHARE, String.valueOf(id), null);
    }

    /**
     * Shows a text dialog limited to 160 characters and, on confirm, sends the complaint for the
     * given id and type; the dialog closes only on success or cancel, so a failed send keeps the
     * text for another try.
     */
    public void onComplaints(final long id, final String type) {
        CmEditDialogFragment.Builder builder = new CmEditDialogFragment.Builder();
        builder.setHint(getString(R.string.job_detail_report_reason))
                .setPrimaryText(getString(R.string.confirm))
                .setAssistText(getString(R.string.cancel))
                .setTitle(getString(R.string.job_detail_report))
                .setMaxLength(160)
                .setInputHeight(150)
                .setWidthRatio(0.85f);

        final CmEditDialogFragment dialogFragment = builder.build();

        dialogFragment.show(getChildFragmentManager(), CmEditDialogFragment.class.getSimpleName());

        dialogFragment.setOnClickListener(new CmEditDialogFragment.OnClickListener() {
            @Override
            public void onPrimaryClick(String content) {
                showLoading();
                RepoProvider.getInstance().getBizRepo().doComplain(type, id, content)
                        .subscribe(new RxSubscribe() {
                            @Override
                            protected void _onNext(Object data) {
                                handleResult((Boolean) data);
                            }

                            protected void handleResult(Boolean response) {
                                if (response) {
                                    dialogFragment.dismiss();
                                    ToastUtils.show(getContext(), "投诉成功~");
                                } else {
                                    // A false result reuses the error path with an empty code, so
                                    // failure shows a toast just like a network error.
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
                                addSubscription(d);
                            }
                        });
            }

            @Override
            public void onAssistClick() {
                dialogFragment.dismiss();
            }
        });


    }

    /**
     * Toggles a like on a comment (COMMENT) or the article (BIGNEWS) and returns the new state as
     * a Boolean.
     */
    public void onFabulous(final String goalId, final boolean isComment) {
        String flag = isComment ? "COMMENT" : "BIGNEWS";
        RepoProvider.getInstance().getBizRepo().favor(goalId, flag)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected void _onNext(Object data) {
                        handleResult((Boolean) data);
                    }

                    @Override
                    protected void _onError(String errCode, String msg) {
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        // Re-enables the article like button even after a comment like, undoing
                        // the disable done in onUp.
                        head.getTvFavNumber().setEnabled(true);
                    }

                    protected void handleResult(Boolean response) {

                        if (isComment) {
                            // Comment likes are broadcast with the comment id so any row showing
                            // that comment can update itself.
                            EventBus.getDefault().post(new FabulousChange(goalId, response));
                        } else {
                            if (callback != null) {
                                callback.onFabulous(response);
                                // The MasterFlagRecord event is posted only when a host callback
                                // is set, and carries the server news id rather than the intent
                                // id.
                                EventBus.getDefault().post(new MasterFlagRecord(getCommentId(), response));
                            }
                            head.updateUpIcon(response);
                        }
                    }
                });
    }

    /**
     * Builds the overflow menu from who is viewing: the author gets edit and share; viewers of a
     * master's article get share, block and complaint; everyone else gets share and complaint.
     */
    public void dialog(CmTitleBar titleBar) {
        List<ActionEntity> data = new ArrayList<ActionEntity>();
        // userId is 0 before the article loads, so the author branch is taken only once the loaded
        // author matches the logged-in user.
        boolean author = userId == UserManager.getInstance().getId();
        if (author) {
            data.add(new ActionEntity(R.mipmap.ic_pop_menu_edit, getString(R.string.edit), 2));
            data.add(new ActionEntity(R.mipmap.ic_job_share, getString(R.string.share), 4));
        } else if (isMaster) {
            data.add(new ActionEntity(R.mipmap.ic_job_share, getString(R.string.share), 4));
            data.add(new ActionEntity(R.mipmap.ic_pop_menu_block_author, getString(R.string.zhide_detail_block_author), 6));
            data.add(new ActionEntity(R.mipmap.ic_job_complain, getString(R.string.job_detail_report_complaint), 8));
        } else {
            data.add(new ActionEntity(R.mipmap.ic_job_share, getString(R.string.share), 4));
            data.add(new ActionEntity(R.mipmap.ic_job_complain, getString(R.string.job_detail_report_complaint), 8));
        }
        final CmRightMorePop pop = new CmRightMorePop(getActivity(), data);
        pop.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(View view, int position, ActionEntity action) {
                // The numbers are the action types set above: 2 edit, 4 share, 6 block author, 8
                // complaint.
                switch (action.getType()) {
                    case 2:
                        Intent intent = new Intent(getActivity(), PublishArticleActivity.class);
                        intent.putExtra("extra_article_id", getCommentId());
                        MasterArticleFrag.this.startActivity(intent);
                        break;
                    case 4:
                        onShare();
                        break;
                    case 6:
                        addBlock(userId);
                        break;
                    case 8:
                        onComplaints(getCommentId(), "bigNews");
                        break;
                }
                // The menu closes after any item, including types with no case.
                pop.dismiss();
            }
        });
        pop.showPopupWindow(titleBar);
    }

    /**
     * Adds the author to the viewer's block list; a true result shows a confirmation toast, while
     * false shows nothing.
     */
    private void addBlock(long userId) {
        showLoading();
        RepoProvider.getInstance().getCircleContactRepo().blackUserSave(userId)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object data) {
                        handleResult((Boolean) data);
                    }

                    @Override
                    protected void _onError(String errCode, String msg) {
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleResult(Boolean response) {
                        if (response) {
                            ToastUtils.show(getContext(), "拉黑作者成功");
                        }
                    }
                });
    }

    /**
     * Toggles the article's favorite state by the intent id; the result reaches the host and, as a
     * MasterIdFlag event with the server news id, other screens only when a callback is set.
     */
    public void collect() {
        showLoading();
        RepoProvider.getInstance().getIndexRepo().bigNewsfavorite(id).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                handleResult((Boolean) data);
            }

            protected void handleResult(Boolean response) {
                if (callback != null) {
                    callback.collect(response);
                    EventBus.getDefault().post(new MasterIdFlag(getCommentId(), response));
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
                addSubscription(d);
            }
        });
    }


    /**
     * Returns the server news id from the last load, or 0 before it.
     */
    public long getCommentId() {
        return commentId;
    }

    public void setCallback(ICommentsCallback callback) {
        this.callback = callback;
    }

    public MasterNewsEntity getMasterEntity() {
        return masterEntity;
    }

}
