/*
 * One tab of a user's profile screen, which shows either that user's topics (tab 2) or a list of
 * people: followed users for tab 0 and fans for tab 1. It has load-more paging in a recycler view.
 * init reads the profile's id and type from the host activity's intent, builds the adapter for the
 * tab and requests page 1. The load-more handler asks for each following page, and the first
 * page's response is also passed to the host UserDetailActivity. Topic rows can be deleted after a
 * confirmation dialog, and person rows can be followed; after the server answers, the matching
 * items are updated in place.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.square.FansEntity;
import me.tallaro.android.base.entity.circle_square.SquareListItemEntity;
import me.tallaro.android.base.entity.square.UserDetailEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.view.CircleSquareCompt;
import me.tallaro.android.base.view.ContactListItemCompt;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.acts.TopicDetailActivity;
import me.tallaro.android.secretaries.module.square.acts.TopicListActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailActivity;

public class UserDetailItemFrag extends BaseFragment {

    /**
     * Bundle key for the tab index. newInstance stores it, and init reads it back into type.
     */
    public static final String ARG_PAGE = "ARG_PAGE";

    /**
     * Number of the page most recently requested. The load-more handler increments it before each
     * request, and _onError steps it back when that later page fails.
     */
    private int mPage = 1;

    @BindView(R.id.recycler_job)
    RecyclerView recyclerJob;
    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerViewContainer loadMoreRecyclerViewContainer;


    /**
     * Only one of the two adapters is ever built, chosen by type in initView, so adapterTopic
     * stays null on tabs 0 and 1 and adapterJob stays null on tab 2.
     */
    private QuickRecyclerAdapter<FansEntity> adapterJob;
    private QuickRecyclerAdapter<SquareListItemEntity> adapterTopic;

    /**
     * The profile being shown, read from the host intent; a missing id extra gives 0.
     */
    private long goalId;
    /**
     * Falls back to PERSON when the host intent carries no goal type.
     */
    private String goalType;

    /**
     * Tab index from ARG_PAGE: 0 for followed users, 1 for fans, 2 for topics. It picks the
     * adapter, the empty text, the server tab name and which list of the response is read.
     */
    private int type;
    /**
     * Set by a cast in init, so the fragment must be hosted by UserDetailActivity; any other
     * activity makes the cast throw ClassCastException.
     */
    private UserDetailActivity userDetailActivity;

    /**
     * Using this factory guarantees arguments exist; init calls getArguments().getInt, which would
     * throw on a fragment built without them.
     */
    public static UserDetailItemFrag newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        UserDetailItemFrag fragment = new UserDetailItemFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_load_more;
    }

    @Override
    protected void init(View view, Bundle bundle) {
        userDetailActivity = (UserDetailActivity) getActivity();
        // Every tab reads the same intent, so all tabs of one profile page query the same goalId
        // and goalType.
        goalId = getActivity().getIntent().getLongExtra("extra_key_id", 0L);
        if (getActivity().getIntent().hasExtra("extra_key_goaltype")) {
            goalType = getActivity().getIntent().getStringExtra("extra_key_goaltype");
        } else {
            goalType = "PERSON";
        }
        // type must be set before initView, because initView picks the adapter from it.
        type = getArguments().getInt(ARG_PAGE);
        initView(view);
        // Resetting mPage here keeps it in step with the page-1 request below, even if init runs
        // again on the same instance.
        mPage = 1;
        initDataTopic(1);
    }

    private void initView(View root) {
        if (type == 2) {
            adapterTopic = new QuickRecyclerAdapter<SquareListItemEntity>(R.layout.compt_circle_square) {
                @Override
                protected void onBindView(View v, final int position, final SquareListItemEntity item) {
                    final CircleSquareCompt compt = (CircleSquareCompt) v;
                    // The second argument is the delete callback; it opens the confirmation dialog
                    // instead of deleting right away.
                    compt.setDataUserTopic(item, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDeleteDialog(item.getId());
                        }
                    });
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The topic id travels under the extra_job_id key.
                            Intent intent = new Intent(getContext(),TopicDetailActivity.class);
                            intent.putExtra("extra_job_id",item.getId());
                            startActivity(intent);
                        }
                    });

                    // Only onTopic and onUser act; the other callbacks are left empty, so those
                    // taps do nothing here.
                    compt.setOnChildTypeClickListener(new CircleSquareCompt.OnChildTypeClickListener() {
                        @Override
                        public void onAttention() {

                        }

                        @Override
                        public void onTopic(String name) {
                            Intent intent = new Intent(getContext(), TopicListActivity.class);
                            intent.putExtra("theme", name);
                            getContext().startActivity(intent);
                        }

                        @Override
                        public void onLike() {

                        }

                        @Override
                        public void onShare() {

                        }

                        @Override
                        public void onMessage() {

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
                        public void onMenu(View view) {

                        }

                        @Override
                        public void onUser(MultyTypeTextUtil.MentionSpanInfo user) {
                            // Opens the mentioned user's profile with the same two extras that
                            // init reads, so a new page of this screen loads for that user.
                            Intent intent = new Intent(getContext(), UserDetailActivity.class);
                            intent.putExtra("extra_key_id", user.goalId);
                            intent.putExtra("extra_key_goaltype", user.goalType);
                            startActivity(intent);
                        }
                    });
                }
            };
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerJob.setLayoutManager(layoutManager);
            recyclerJob.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Both branches below set the same 20-pixel bottom gap, so every topic row,
                    // including the last, gets it.
                    super.getItemOffsets(outRect, view, parent, state);
                    // 获取最后一个控件
                    int pos = parent.getChildAdapterPosition(view);

                    if (pos == adapterTopic.getData().size() - 1)
                        //最后一个控件
                        outRect.bottom = 20;
                    else
                        //其他控件
                        outRect.bottom = 20;
                }
            });
            recyclerJob.setAdapter(adapterTopic);
            // Shown by the adapter while its data is empty.
            final EmptyViewCompt compt = new EmptyViewCompt(getContext());
            compt.setEmptyText("暂无发布话题");
            compt.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adapterTopic.setEmptyView(compt);
        } else {
            adapterJob = new QuickRecyclerAdapter<FansEntity>(R.layout.compt_contact_list_item) {
                @Override
                protected void onBindView(View v, final int position, final FansEntity item) {
                    ContactListItemCompt compt = (ContactListItemCompt) v;
                    compt.setData(item, new ContactListItemCompt.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            // The follow button passes the listed person's own id and type, not
                            // the profile's fields.
                            attention(item.getGoalId(),item.getGoalType());
                        }
                    });
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                            intent.putExtra("extra_key_id", item.getGoalId());
                            intent.putExtra("extra_key_goaltype", item.getGoalType());
                            startActivity(intent);
                        }
                    });
                }
            };
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerJob.setLayoutManager(layoutManager);
            recyclerJob.setAdapter(adapterJob);
            final EmptyViewCompt compt = new EmptyViewCompt(getContext());
            // Only tabs 0 and 1 reach this branch, so type 0 gets the followed-users text and type
            // 1 the fans text.
            compt.setEmptyText(type == 0? "暂无关注":"暂无粉丝");
            compt.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adapterJob.setEmptyView(compt);
        }

        loadMoreRecyclerViewContainer.useDefaultFooter();
        // One handler serves every tab, because initDataTopic branches on type itself.
        loadMoreRecyclerViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Pre-increment makes mPage the page being asked for: after page 1 has loaded, the
                // first load-more sets mPage to 2 and requests page 2.
                initDataTopic(++mPage);
            }
        });
    }

    /**
     * Maps type to the tab name the server expects; any value outside 0 to 2 is treated as
     * ATTENTION.
     */
    private String getTabType() {
        switch (type) {
            case 0:
                return "ATTENTION";
            case 1:
                return "FAN";
            case 2:
                return "TOPIC";
            default:
                return "ATTENTION";
        }
    }

    /**
     * Requests one page of 10 entries for the current tab. page is final so that each callback
     * knows which page it is answering, independent of later changes to mPage.
     */
    private void initDataTopic(final int page) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().peopleHomePage(goalId,goalType,getTabType(), page,10)
                .subscribe(new RxSubscribe<UserDetailEntity>() {
                    @Override
                    protected void _onNext(UserDetailEntity entity) {
                        onDetailLoaded(entity);
                    }

                    protected void onDetailLoaded(UserDetailEntity entity) {
                        // Only the first page refreshes the host activity's profile data; later
                        // pages only add rows.
                        if (page == 1) {
                            userDetailActivity.initData(entity);
                        }

                        // For topics and followed users, an empty page leaves the list unchanged;
                        // an empty later page ends loading as a shorter page does.
                        if (type == 2) {
                            if (!ListUtils.isEmpty(entity.getTopics())) {
                                if (page == 1) {
                                    adapterTopic.clear();
                                }
                                adapterTopic.addAll(entity.getTopics());
                                // A full page of 10 keeps load-more enabled. A shorter page, for
                                // example 7 items, calls loadMoreFinish(false, false) and stops
                                // further loading.
                                if (entity.getTopics().size() == 10) {
                                    loadMoreRecyclerViewContainer.loadMoreFinish(true, true);
                                } else {
                                    loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                                }
                            } else if (page > 1) {
                                loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                            }
                        } else if (type == 1) {
                            // Unlike the other two tabs, the fans tab clears on page 1 before
                            // checking for data, so an empty first fans page empties the list.
                            if (page == 1) {
                                adapterJob.clear();
                            }
                            if (!ListUtils.isEmpty(entity.getFans())) {
                                adapterJob.addAll(entity.getFans());
                                if (entity.getFans().size() == 10) {
                                    loadMoreRecyclerViewContainer.loadMoreFinish(true, true);
                                } else {
                                    loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                                }
                            } else if (page > 1) {
                                loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                            }
                        } else {
                            if (!ListUtils.isEmpty(entity.getAttentions())) {
                                if (page == 1) {
                                    adapterJob.clear();
                                }
                                adapterJob.addAll(entity.getAttentions());
                                if (entity.getAttentions().size() == 10) {
                                    loadMoreRecyclerViewContainer.loadMoreFinish(true, true);
                                } else {
                                    loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                                }
                            } else if (page > 1) {
                                loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        // The server message is shown as a toast for every failed page.
                        ToastUtils.showToast(getContext(), message);
                        // A failed later page steps mPage back, so the next load asks for it again.
                        if (page > 1 && mPage == page) {
                            mPage--;
                        }
                        // After any failure, load-more is left enabled so the user can scroll
                        // again to retry.
                        loadMoreRecyclerViewContainer.loadMoreFinish(true, true);
                    }

                    @Override
                    protected void _onComplete() {
                        // The loading indicator opened by showLoading is closed only here, on
                        // completion.
                        dismissLoading();
                        if (type == 2) {
                            if (adapterTopic != null) {
                                // When the tab ended with no rows, the adapter's footer view is
                                // cleared.
                                if (adapterTopic.getData().isEmpty()) {
                                    adapterTopic.setFooterView(null);
                                }

                            }
                        } else {
                            if (adapterJob != null) {
                                if (adapterJob.getData().isEmpty()) {
                                    adapterJob.setFooterView(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request's disposable is handed to addSubscription on the base
                        // fragment.
                        addSubscription(d);
                    }
                });
    }

    private void showDeleteDialog(final long id) {
        // Only the primary button deletes; the other button just closes the dialog.
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否删除该话题？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // The dialog is dismissed before the request starts.
                dialog.dismiss();
                delete(id);
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Deletes a topic on the server; on a true result it shows a toast and drops the row with that
     * id from the topic list. A false result leaves the list as it is.
     */
    private void delete(final long id) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().delete(id).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                onDeleteResult(aBoolean);
            }

            protected void onDeleteResult(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.showToast(getContext(), getString(R.string.delete_success));
                    for(int i=0;i<adapterTopic.getData().size(); i++){
                        if(adapterTopic.getData().get(i).getId()==id){
                            adapterTopic.remove(i);
                            adapterTopic.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void _onError(String errorCode, String message) {
                ToastUtils.showToast(getContext(), message);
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
     * The goalId parameter shadows the field, so the row matching below uses the tapped person's
     * id, not the profile's.
     */
    private void attention(final long goalId, String goalType){
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().attention(goalId,goalType).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                onAttentionResult(aBoolean);
            }

            protected void onAttentionResult(Boolean aBoolean) {
                // Picks the list that is actually shown on this tab.
                if (type != 2) {
                    for(int i=0;i<adapterJob.getData().size();i++){
                        if(adapterJob.getData().get(i).getGoalId()==goalId){
                            FansEntity item = adapterJob.getData().get(i);
                            // The server's answer sets the state: true marks the person as
                            // followed (2), false resets it to 0. Every row with the same goalId
                            // is updated and redrawn.
                            item.setAttentionType(aBoolean?2:0);
                            adapterJob.notifyItemChanged(i,item);
                        }
                    }
                }else {
                    for(int i=0;i<adapterTopic.getData().size();i++){
                        if(adapterTopic.getData().get(i).getGoalId()==goalId){
                            SquareListItemEntity item = adapterTopic.getData().get(i);
                            item.setAttentionType(aBoolean?2L:0L);
                            adapterTopic.notifyItemChanged(i,item);
                        }
                    }
                }

            }

            @Override
            protected void _onError(String errorCode, String message) {
                // On failure only a toast appears; the rows keep their follow state.
                ToastUtils.showToast(getContext(), message);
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
}
