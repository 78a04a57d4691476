/*
 * Loads a paged list of comments for an id and type taken from the activity's intent, and shows
 * them in a RecyclerView with a total-count header and an empty view. initData is the single
 * loader: page 1 clears and refills the list, and each later page adds ten more. The shared page
 * field follows the last page requested and is stepped back when a later page fails. Reply taps
 * and scroll events go to an optional ICommentsCallback host. Complaint taps open an edit dialog,
 * and like taps post a FabulousChange event on EventBus. A LoginEvent reloads the first page.
 */
package me.tallaro.android.secretaries.module.master.frag;

import android.Manifest;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmEditDialogFragment;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.comments.CommentsAllEntity;
import me.tallaro.android.base.entity.comments.CommentsEntity;
import me.tallaro.android.base.entity.comments.ReplayEntity;
import me.tallaro.android.base.entity.inter.ICommentsCallback;
import me.tallaro.android.base.entity.inter.ICommentsItemCallback;
import me.tallaro.android.base.event.FabulousChange;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.view.CommentsDetailCompt;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.MasterConstant;
import me.tallaro.android.secretaries.module.master.view.HeadCommentsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AllCommentsFrag extends CMPtrlRecyclerViewFragment {
    private long id;
    private String type;
    private QuickRecyclerAdapter<CommentsEntity> mAdapter;
    private HeadCommentsView head;
    private int page = 1;
    private ICommentsCallback callback;

    @Override
    protected void outerInit() {
        // If the extra is absent the id falls back to 3, while type becomes null.
        id = getActivity().getIntent().getLongExtra(MasterConstant.EXTRA_COMMENTS_ID, 3);
        type = getActivity().getIntent().getStringExtra(MasterConstant.EXTRA_COMMENTS_TYPE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row's callbacks capture that row's position and item, so reply, complaint and like
        // actions act on the comment that was tapped.
        mAdapter = new QuickRecyclerAdapter<CommentsEntity>(R.layout.compt_commentss_detail, new ArrayList()) {
            @Override
            protected void onBindView(View itemView, final int position, final CommentsEntity item) {
                if(itemView instanceof CommentsDetailCompt){
                    CommentsDetailCompt view = (CommentsDetailCompt) itemView;
                    view.setData(item);
                    view.setCallback(new ICommentsItemCallback() {
                        @Override
                        public void reply(SendReplyData data) {
                            callback.reply(data,position, true);
                        }

                        @Override
                        public void onShare(String channel, CommentsEntity replay) {

                        }

                        @Override
                        public void onComplaints() {
                            AllCommentsFrag.this.onComplaints(item.getId(), getComplainType(type));
                        }

                        @Override
                        public void onFabulous( String cid) {
                            AllCommentsFrag.this.onFabulous(cid, true);
                        }
                    });
                }

            }
        };
        EmptyViewCompt view = new EmptyViewCompt(getContext());
        view.setEmptyText("暂无评论内容");
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mAdapter.setEmptyView(view);
        head = new HeadCommentsView(getContext());
        mAdapter.setHeaderView(head);
        recyclerView.setAdapter(mAdapter);
        // Resets the page count before the first load, with the loading indicator shown.
        page = 1;
        initData(page, true);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(callback!=null){
                    callback.onScroll(recyclerView, dx, dy);
                }
            }
        });
        // The check matters because EventBus throws if the same subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        requestPermission();
    }

    /**
     * EasyPermissions calls this method again once the permission with this request code is
     * granted. By then hasPermissions is true, so that second call does nothing.
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    public void requestPermission(){
        if(!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)){
            EasyPermissions.requestPermissions(getActivity(), getActivity().getString(R.string.rationale_phone_state), REQUEST_READ_PHONE_STATE, new String[]{Manifest.permission.READ_PHONE_STATE});
        }
    }
    final static int REQUEST_READ_PHONE_STATE = 0x09;
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe()
    public void onScubscribe(LoginEvent event) {
        page = 1;
        initData(page, true);
    }

    /**
     * Turns a sent reply into a ReplayEntity. The reply id is converted to a string for the target
     * id. Only when isLocal is true is it appended to the replies of the comment at position in
     * the adapter's data, followed by a full redraw. Otherwise nothing changes on screen.
     */
    public void updateReplay(SendReplyData data, int position, boolean isLocal){
        ReplayEntity entity = new ReplayEntity();
        entity.setId(data.getId());
        entity.setContent(data.getContent());
        entity.setToGoalId(data.getReplyId()+"");
        entity.setToUserName(data.getToUserName());
        entity.setFromGoalId(data.getToUserId());
        entity.setIsComment(data.isComment());
        entity.setFromUserName(data.getFromUserName());
        if(isLocal){
            List<ReplayEntity> list = mAdapter.getData().get(position).getReplays();
            list.add(entity);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Same reload as pull-to-refresh: page 1 without the loading indicator.
     */
    public void updateComments(){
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
        // page moves ahead before the request. If the request fails, _onError moves it back.
        page += 1;
        initData(page, false);
    }

    
    /**
     * targetPage is captured so each response is handled against the page it asked for, even if
     * page has changed in the meantime.
     */
    private void initData(final int targetPage, boolean showLoading){
        if(showLoading){
            showLoading();
        }
        // Comments are requested sorted by "TIME", ten per page. That size of 10 must match the
        // check at the more-pages test below.
        RepoProvider.getInstance().getBizRepo().comments(id, type, "TIME", targetPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleComments((CommentsAllEntity) o);
                    }

                    protected void handleComments(CommentsAllEntity entity) {
                        if (entity != null) {
                            // Page 1 replaces the list and later pages add to it. Clearing here,
                            // once the response is in, keeps the old rows visible while a refresh
                            // is loading.
                            if (targetPage == 1) {
                                mAdapter.clear();
                            }
                            if (!ListUtils.isEmpty(entity.getComments())) {
                                mAdapter.addAll(entity.getComments());
                            }

                            if (targetPage == 1) {
                                refreshComplete();
                            }
                            // There may be more pages when the list holds at least ten items per
                            // page loaded so far. For example, on page 2, 20 items means load-more
                            // stays on, while 15 means the last page was reached.
                            if (mAdapter.getData().size() >= targetPage * 10) {
                                loadMoreFinish(true, true);
                            } else {
                                loadMoreFinish(false, false);
                            }

                            // The header total is set only from a first-page response, and only
                            // while a context is present, since getResources needs the fragment to
                            // be attached.
                            if (targetPage <= 1 && head != null && getContext() != null) {
                                head.setData(getResources().getString(R.string.all_comments_number, entity.getCountTotal() + ""));
                            }
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        if (targetPage == 1) {
                            refreshComplete();
                        }
                        // Moves page back only if no newer request has changed it. For example, if
                        // page 3 fails, page goes back to 2, so the next load-more asks for 3
                        // again.
                        if (targetPage > 1 && page == targetPage) page = targetPage - 1;
                        loadMoreFinish(true, true);
                        ToastUtils.show(getActivity(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }
                });

    }

    /**
     * Opens a reason dialog limited to 160 characters. Confirming sends the complaint with the
     * given comment type. The dialog closes only after a true result. A false result is sent
     * through _onError so the failure message shows and the text stays in the dialog for another
     * try.
     */
    public void onComplaints(final long commentId, final String commentType ) {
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
            public void onPrimaryClick(String content) {
                showLoading();
                RepoProvider.getInstance().getBizRepo().doComplain(commentType, commentId, content).subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleResult((Boolean)o);

                    }

                    protected void handleResult(Boolean result) {
                        if(result){
                            dialog.dismiss();
                            ToastUtils.show(getContext(), "投诉成功~");
                        }else{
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
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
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
     * @param commentId 点赞的评论id
     */
    private void onFabulous(final String commentId, final boolean favor) {
        // The like is sent with target type "COMMENT". The resulting state is posted as a
        // FabulousChange carrying the comment id, for any EventBus subscriber to update its view.
        RepoProvider.getInstance().getBizRepo().favor(commentId, "COMMENT").subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleResult((Boolean) o);
            }

            protected void handleResult(Boolean aBoolean) {
                EventBus.getDefault().post(new FabulousChange(commentId, aBoolean));
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }


        });
    }

    public long getCommentId(){
        return id;
    }

    public String getType(){
        return type;
    }
    
    public void setCallback(ICommentsCallback callback){
        this.callback = callback;
    }


    /**
     * 获取投诉类型
     * 投诉类型转换
     */
    private String getComplainType(String type){
        // Maps the comment type to the complaint category: "TOPIC" gives comment_topic, and
        // "BIGNEWS" or any other value gives comment_bigNews.
        String complainType;
        switch (type){
            case "TOPIC":
                complainType = "comment_topic";
                break;
            case "BIGNEWS":
                complainType = "comment_bigNews";
                break;
             default:
                 complainType = "comment_bigNews";
        }
        return complainType;
    }
}
