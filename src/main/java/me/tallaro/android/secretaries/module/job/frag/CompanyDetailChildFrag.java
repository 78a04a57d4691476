/*
 * Shows one of three company-detail tabs in a single RecyclerView, chosen by the style argument.
 * Style 1 gives an info list with no data. Style 2 gives job postings from the host activity's
 * mListJob. Style 3 gives ratings from mListRating, with a footer of a "more" button and an
 * add-rating button. All three read companyId and the lists from the host activity, which must be
 * filled before init runs. The fragment is registered on EventBus from onCreate to onDestroy; each
 * EventHolder event refetches the company page and, on the ratings tab, replaces the list and
 * rebuilds its footer. getScrollableView hands the RecyclerView to HeaderScrollHelper.
 */
package me.tallaro.android.secretaries.module.job.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.entity.job.CompanyInfoEntity;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.entity.square.UserDetailV2Entity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.view.JobListItemCompt;
import me.tallaro.android.base.widget.HeaderScrollHelper;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.act.LoginActivity;
import me.tallaro.android.secretaries.module.comments.acts.CommentsDetailV2Activity;
import me.tallaro.android.secretaries.module.comments.acts.CommentsListV2Activity;
import me.tallaro.android.secretaries.module.comments.acts.PublishCommentsActivity;
import me.tallaro.android.secretaries.module.comments.events.EventHolder;
import me.tallaro.android.secretaries.module.comments.view.CommentsListV2Compt;
import me.tallaro.android.secretaries.module.job.acts.CompanyDetailActivity;
import me.tallaro.android.secretaries.module.job.acts.JobDetailV2Activity;
import me.tallaro.android.secretaries.module.master.view.FootMasterArticleView;
import me.tallaro.android.secretaries.module.square.acts.JobListByCompanyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyDetailChildFrag extends BaseFragment<CompanyDetailActivity> implements HeaderScrollHelper.ScrollableContainer {

    @BindView(R.id.rv_edu_exp)
    RecyclerView recyclerView;
    /**
     * Set only by initComment and null on the other tabs, which is why showRatings checks it
     * before touching the footer.
     */
    private QuickRecyclerAdapter<FindRatingsData> mCommentAdapter;
    /**
     * Assigned by initPost or initComment; the style argument picks only one of these per
     * instance.
     */
    private FootMasterArticleView footMoreButton;
    /**
     * Item count at which the "more" button is shown: 5 or more shows it, fewer hides it.
     */
    private static final int MAX_ITEM_COUNT = 5;
    /**
     * Comment-tab footer whose children are removed and re-added whenever the rating count is
     * evaluated.
     */
    private AutoLinearLayout footLayout;
    /**
     * Padded wrapper around the add-rating button, re-added to footLayout on every rebuild.
     */
    private AutoLinearLayout footAddButtonLayout;

    /**
     * Stores style in the fragment arguments, which Android restores on recreation: 1 is info, 2
     * is jobs, 3 is ratings.
     */
    public static CompanyDetailChildFrag instance(int style) {
        Bundle bundle = new Bundle();
        bundle.putInt("style", style);
        CompanyDetailChildFrag fragment = new CompanyDetailChildFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_per_edu_exp;
    }

    @Override
    protected void init(View baseView, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {

            // Missing arguments or any other style value leave the RecyclerView without an
            // adapter.
            int style = arguments.getInt("style");
            switch (style) {
                case 1:
                    initInfo();
                    break;
                case 2:
                    initPost();
                    break;
                case 3:
                    initComment();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here ends event delivery once the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Any EventHolder event starts a network refetch on every tab, but only the ratings tab
     * updates its list from the result.
     */
    @Subscribe
    public void onMessageEvent(EventHolder event) {
        getComment();
    }

    private void initInfo() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The bind method is empty and no data list is set, so this tab shows no rows.
        QuickRecyclerAdapter<CompanyInfoEntity> adapter = new QuickRecyclerAdapter<CompanyInfoEntity>(R.layout.compt_company_detail_info) {
            @Override
            protected void onBindView(View itemView, int position, final CompanyInfoEntity entity) {

            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void initPost() {
        QuickRecyclerAdapter<JobListItemEntity> adapter = new QuickRecyclerAdapter<JobListItemEntity>(R.layout.compt_job_list_item) {

            @Override
            protected void onBindView(View itemView, int position, final JobListItemEntity entity) {
                if (itemView instanceof JobListItemCompt) {
                    JobListItemCompt compt = (JobListItemCompt) itemView;
                    compt.hideBottom();
                    compt.setData(entity);
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent detailIntent = new Intent(getActivity(), JobDetailV2Activity.class);
                            detailIntent.putExtra("extra_job_id", entity.getId());
                            startActivity(detailIntent);
                        }
                    });
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives each row a 2-pixel gap below it.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 2;
            }
        });
        footMoreButton = new FootMasterArticleView(getContext());
        footMoreButton.setTitle("查看更多岗位");
        footMoreButton.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyText("暂无招聘岗位");
        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyViewCompt);
        recyclerView.setAdapter(adapter);
        // The host's job list is read directly and must be non-null when this tab is built.
        List<JobListItemEntity> mListJob = this.getActivityCallback().mListJob;
        adapter.setDataList(mListJob);
        // The footer appears only at 5 or more jobs; for example, 4 jobs show no "more" button.
        if (this.getActivityCallback().mListJob.size() >= MAX_ITEM_COUNT) {
            adapter.setFooterView(footMoreButton);
            footMoreButton.setOnClickLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), JobListByCompanyActivity.class);
                    intent.putExtra("companyId", getActivityCallback().companyId);
                    getContext().startActivity(intent);
                }
            });


        }
    }

    /**
     * Builds the ratings list and its footer from the host's mListRating. footMoreButton and
     * footAddButtonLayout are created once here and reused later by showRatings.
     */
    private void initComment() {
        mCommentAdapter = new QuickRecyclerAdapter<FindRatingsData>(R.layout.compt_comments_list_v2) {
            @Override
            protected void onBindView(View itemView, final int position, final FindRatingsData entity) {
                if (itemView instanceof CommentsListV2Compt) {
                    CommentsListV2Compt compt = (CommentsListV2Compt) itemView;
                    //是否是自己要判断
                    if (UserManager.getInstance().getUser() != null) {
                        // The flag is true only when a user is logged in and their id equals the
                        // host's companyId.
                        compt.setData(entity, getActivityCallback().companyId == UserManager.getInstance().getUser().getId());
                    } else {
                        compt.setData(entity, false);
                    }

                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), CommentsDetailV2Activity.class);
                            // The rating's id is sent under the key extra_user_id.
                            intent.putExtra("extra_user_id", entity.getId());
                            startActivity(intent);
                        }
                    });
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyText("暂无企业默评");
        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mCommentAdapter.setEmptyView(emptyViewCompt);
        footLayout = new AutoLinearLayout(getContext());
        footLayout.setOrientation(LinearLayout.VERTICAL);
        footLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        footMoreButton = new FootMasterArticleView(getContext());
        footMoreButton.setTitle("查看更多默评");
        footLayout.addView(footMoreButton);
        footAddButtonLayout = new AutoLinearLayout(getContext());
        footAddButtonLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Pads the button by 30 scaled units on the left, top and right, and 64 at the bottom.
        footAddButtonLayout.setPadding(AutoLayoutUtils.toScaledSize(30), AutoLayoutUtils.toScaledSize(30), AutoLayoutUtils.toScaledSize(30), AutoLayoutUtils.toScaledSize(64));
        Button button = new Button(getContext());
        button.setText("默评一下");
        button.setBackgroundResource(R.drawable.selector_btn_bg_default_v3);
        button.setTextColor(getResources().getColor(R.color.white));
        button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        footAddButtonLayout.addView(button);
        footLayout.addView(footAddButtonLayout);
        recyclerView.setAdapter(mCommentAdapter);
        // With fewer than 5 ratings, the footer holds only the add button; with 5 or more, the
        // "more" button sits above it. removeAllViews comes first because a view that already has
        // a parent cannot be added again.
        if (this.getActivityCallback().mListRating.size() < MAX_ITEM_COUNT) {
            footLayout.removeAllViews();
            footLayout.addView(footAddButtonLayout);
            mCommentAdapter.setFooterView(footLayout);
        } else {
            footLayout.removeAllViews();
            footLayout.addView(footMoreButton);
            footLayout.addView(footAddButtonLayout);
            mCommentAdapter.setFooterView(footLayout);
        }
        mCommentAdapter.setDataList(this.getActivityCallback().mListRating);
        footMoreButton.setOnClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommentsListV2Activity.class);
                intent.putExtra("extra_user_id", getActivityCallback().companyId);
                // The same rating type, 2, is passed to both the list screen and the publish
                // screen.
                intent.putExtra("extra_rating_type", 2);
                getContext().startActivity(intent);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login instead of the publish screen.
                if (UserManager.getInstance().getUser() != null) {
                    Intent intent = new Intent(getContext(), PublishCommentsActivity.class);
                    intent.putExtra("extra_user_id", getActivityCallback().companyId);
                    intent.putExtra("extra_rating_type", 2);
                    getContext().startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });

    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * Fetches the company page with the host's companyId and goalType, then replaces the shown
     * ratings. The disposable goes to addSubscription.
     */
    private void getComment() {
        RepoProvider.getInstance().getCircleSquareRepo().
                peopleHomeNewPage(getActivityCallback().companyId, getActivityCallback().goalType).
                subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The cast assumes the repo emits a UserDetailV2Entity; any other type
                        // throws ClassCastException.
                        UserDetailV2Entity entity = (UserDetailV2Entity) o;
                        showRatings(entity);
                    }

                    protected void showRatings(UserDetailV2Entity accountEntity) {
                        // A missing ratings list keeps the list and footer already shown.
                        if (accountEntity.getRatings() != null) {
                            if (mCommentAdapter != null) {

                                // Applies the same footer rule as initComment to the fresh count;
                                // for example, 3 ratings leave only the add button.
                                if (accountEntity.getRatings().size() < MAX_ITEM_COUNT) {
                                    footLayout.removeAllViews();
                                    footLayout.addView(footAddButtonLayout);
                                    mCommentAdapter.setFooterView(footLayout);
                                } else {
                                    footLayout.removeAllViews();
                                    footLayout.addView(footMoreButton);
                                    footLayout.addView(footAddButtonLayout);
                                    mCommentAdapter.setFooterView(footLayout);
                                }

                                mCommentAdapter.setDataList(accountEntity.getRatings());
                            }

                        }

                    }


                    @Override
                    protected void _onError(String errorCode, String errorMessage) {
                        // On error only a toast is shown, and the list keeps its earlier content.
                        ToastUtils.show(getContext(), errorMessage);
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

}
