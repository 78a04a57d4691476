/*
 * Shows the user's saved job posts as a paged, pull-to-refresh list in which each row can be
 * removed from the saved list or opened in JobDetailV2Activity. outerInit builds the adapter, row
 * spacing, a header and an empty view, then loads the first page. Paging follows the same rule as
 * the news favorites list: mPage in the base class, 10 per page, a rollback on failure, and more
 * data assumed only after a full page. deleteJobItem removes a row only when the server returns
 * true.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.acts.JobDetailV2Activity;

public class CollectedPostFragment extends CMPtrlRecyclerViewFragment {

    private QuickRecyclerAdapter<JobListItemEntity> mAdapter;

    @Override
    protected void outerInit() {
        // Rows are inflated from compt_job_list_item, and binding is done only when the inflated
        // view is a JobListItemCompt.
        mAdapter = new QuickRecyclerAdapter<JobListItemEntity>(R.layout.compt_job_list_item) {
            @Override
            protected void onBindView(View convertView, int position, final JobListItemEntity data) {
                if(convertView instanceof JobListItemCompt) {
                    ((JobListItemCompt)convertView).setData(data);
                    ((JobListItemCompt)convertView).setDeleteMode();
                    ((JobListItemCompt)convertView).setDeleteClickListener(new JobListItemCompt.DeleteClickListener() {
                        @Override
                        public void onDelete(View v) {
                            deleteJobItem(data, v);
                        }

                        @Override
                        public void onMenuClick(View v) {

                        }
                    });
                    // Opening details passes the entry's id under the extra key extra_job_id.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), JobDetailV2Activity.class);
                            intent.putExtra("extra_job_id", data.getId());
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.bg_d0d3dc_a40));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Compares the view's adapter position with the data size minus one; with 5
                // entries the view at position 4 gets no bottom gap and every other view gets 2
                // pixels.
                int count = parent.getChildAdapterPosition(view);
                if(count == mAdapter.getData().size() - 1) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = 2;
                }
            }
        });
        // An empty header view with wrap-content height, unlike the fixed 18 dp spacer used in the
        // news list.
        View headerView = new View(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        mAdapter.setHeaderView(headerView);
        EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无收藏内容");
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        requestData();
    }

    /**
     * The tapped view stays disabled until _onComplete re-enables it, blocking repeated taps while
     * the request runs.
     */
    private void deleteJobItem(final JobListItemEntity entity, View v) {
        v.setEnabled(false);
        showLoading();
        RepoProvider.getInstance().getProfileRepo().delRecruitCollection(entity.getId()).subscribe(new RxSubscribe<Boolean>() {

            @Override
            protected void _onNext(Boolean aBoolean) {
                handleDeleteResult(aBoolean);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
                v.setEnabled(true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleDeleteResult(Boolean value) {
                // Here true means the post was removed, the opposite of the news list, where false
                // signals removal.
                if(value) {
                    mAdapter.remove(entity);
                    ToastUtils.show(getContext(), "已取消收藏~");
                } else {
                    _onError("", "取消收藏失败~");
                }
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
     * Loads page mPage of 10 saved posts; page 1 clears the list first and ends the refresh, and
     * later pages are appended.
     */
    private void requestData() {
        RepoProvider.getInstance().getProfileRepo().recruitCollectionList(mPage, 10).subscribe(new RxSubscribe<List<JobListItemEntity>>() {

            @Override
            protected void _onNext(List<JobListItemEntity> jobListItemEntities) {
                handleListResult(jobListItemEntities);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                // A failed later page steps mPage back so the next load-more asks for the same
                // page again.
                if (mPage == 1) refreshComplete();
                else mPage--;
                CollectedPostFragment.this.loadMoreFinish(true, true);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleListResult(List<JobListItemEntity> value) {
                if(mPage == 1) {
                    mAdapter.clear();
                }
                mAdapter.addAll(value);
                if(mPage == 1) refreshComplete();
                // Exactly 10 results keep load-more on; fewer end paging.
                boolean hasMore = value.size() == 10;
                loadMoreFinish(hasMore, hasMore);
            }
        });
    }
}
