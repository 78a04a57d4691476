/*
 * Shows the user's collected jobs as a paged, pull-to-refresh list in which each row can be
 * uncollected or tapped to open the job detail screen. outerInit builds the adapter, spacing and
 * empty view, loads the first page and registers on the default EventBus. onRefreshBegin and
 * onLoadMore set the shared mPage counter, which requestData sends and onListLoaded reads to
 * replace or append rows. deleteJobItem asks the server to drop a collection and removes the row
 * on success, and JobCollectEvent events remove rows uncollected elsewhere.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.view.JobListItemCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.acts.JobDetailV2Activity;
import me.tallaro.android.secretaries.module.job.event.JobCollectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收藏-职位
 */

public class CollectedPostFragment extends CMPtrlRecyclerViewFragment {

    /**
     * An anonymous adapter that inflates compt_job_list_item; binding only happens when the
     * inflated row is a JobListItemCompt.
     */
    private QuickRecyclerAdapter<JobListItemEntity> mAdapter;

    @Override
    protected void outerInit() {
        mAdapter = new QuickRecyclerAdapter<JobListItemEntity>(R.layout.compt_job_list_item) {
            @Override
            protected void onBindView(View itemView, int position, final JobListItemEntity entity) {
                if (itemView instanceof JobListItemCompt) {
                    ((JobListItemCompt) itemView).setData(entity);
                    ((JobListItemCompt) itemView).setDeleteMode();
                    ((JobListItemCompt) itemView).setDeleteClickListener(new JobListItemCompt.DeleteClickListener() {
                        @Override
                        public void onDelete(View collectView) {
                            // entity is captured at each bind, so a recycled row deletes whichever
                            // job it currently shows.
                            deleteJobItem(entity, collectView);
                        }

                        @Override
                        public void onMenuClick(View v) {

                        }

                        @Override
                        public void onCompany() {

                        }
                    });
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen receives the job id under the extra key
                            // extra_job_id.
                            Intent intent = new Intent(getContext(), JobDetailV2Activity.class);
                            intent.putExtra("extra_job_id", entity.getId());
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        // Adds 2 pixels below each row; onDraw keeps the default drawing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 2;
            }
        });
        setDividerHeight(AutoLayoutUtils.scaleSize(20));
        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyIcon(R.mipmap.ic_empty_collect);
        emptyViewCompt.setEmptyText("这个人有点懒，还没有收藏");
        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        mAdapter.setEmptyView(emptyViewCompt);
        recyclerView.setAdapter(mAdapter);
        requestData();
        // The guard avoids a second EventBus registration, which EventBus rejects, if outerInit
        // runs again before onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Disables the tapped view and shows loading until _onComplete, so repeat taps cannot fire
     * overlapping requests. Here true means the deletion succeeded. A false answer is sent through
     * _onError with an empty code, so both failure paths show the same toast.
     */
    private void deleteJobItem(final JobListItemEntity entity, final View view) {
        view.setEnabled(false);
        showLoading();
        RepoProvider.getInstance().getProfileRepo().delRecruitCollection(entity.getId())
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            mAdapter.remove(entity);
                            ToastUtils.show(getContext(), "已取消收藏~");
                        } else {
                            String msg = "取消收藏失败~";
                            _onError("", msg);
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        view.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }


    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        mPage++;
        requestData();
    }

    /**
     * Page size is fixed at 10 and must match the full-page test in onListLoaded.
     */
    private void requestData() {
        RepoProvider.getInstance().getProfileRepo().recruitCollectionList(mPage, 10)
                .subscribe(new RxSubscribe<List<JobListItemEntity>>() {
                    @Override
                    protected void _onNext(List<JobListItemEntity> entities) {
                        onListLoaded(entities);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                        // On failure, page 1 just ends the refresh, while a later page undoes the
                        // increment from onLoadMore. Failing on page 2 sets mPage back to 1, so
                        // the next load-more retries page 2. Load-more is left enabled for that
                        // retry.
                        if (mPage == 1)
                            refreshComplete();
                        else
                            mPage--;
                        loadMoreFinish(true, true);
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
     * Page 1 clears the old rows before adding. Exactly 10 results means another page may exist;
     * fewer results turns load-more off.
     */
    private void onListLoaded(List<JobListItemEntity> entities) {
        if (mPage == 1)
            mAdapter.clear();

        mAdapter.addAll(entities);
        if (mPage == 1)
            refreshComplete();
        boolean hasItem = entities.size() == 10;
        loadMoreFinish(hasItem, hasItem);
    }

    /**
     * Removes the first row whose job id matches the event when the event says the job is no
     * longer collected. A collect event leaves the list unchanged, and the loop stops at the first
     * match.
     */
    @Subscribe
    public void onSunscribe(JobCollectEvent event) {
        if (mAdapter != null) {
            for (JobListItemEntity jobListItemEntity : mAdapter.getData()) {
                if (jobListItemEntity.getId() == event.getId()) {
                    if (!event.isCollect()) {
                        mAdapter.remove(jobListItemEntity);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Pairs with the registration in outerInit, so the bus stops delivering to this fragment once
     * its view is gone.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
