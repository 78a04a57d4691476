/*
 * Shows the jobs posted by one company as a paged list with pull-to-refresh and load-more, hosted
 * by JobListByCompanyActivity. onAttach keeps the host, and outerInit reads the company id from
 * its intent, sets up the adapter and list, then requests the first page. Refresh resets mPage to
 * 1 and load-more increments it, and both go through getList. The response handlers read mPage to
 * decide whether to replace or append rows and whether to end the refresh, so mPage is state
 * shared between the triggers and the callbacks.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.JobListItemCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.acts.JobDetailV2Activity;
import me.tallaro.android.secretaries.module.square.acts.JobListByCompanyActivity;

/**
 * 圈子广场 公司详情 相关招聘
 */

public class JobListByCompanyFrag extends CMPtrlRecyclerViewFragment {

    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int DEFAULT_PAGE_START = 1;

    /**
     * The handlers in getList read this after the response arrives, so it must still hold the page
     * that was requested.
     */
    protected int mPage = DEFAULT_PAGE_START;
    private JobListByCompanyActivity mActvity;
    private QuickRecyclerAdapter<JobListItemEntity> mPostAdapter;
    private long companyId;

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException under any other host activity; the reference is used
        // later in outerInit to read the launching intent.
        mActvity = (JobListByCompanyActivity) context;
        super.onAttach(context);
    }

    @Override
    protected void outerInit() {
        if(mActvity.getIntent() != null){
            // Without a "companyId" extra the id stays 0 and that value is sent to the repository.
            companyId = mActvity.getIntent().getLongExtra("companyId",0L);
        }
        mPostAdapter = new QuickRecyclerAdapter<JobListItemEntity>(R.layout.compt_job_list_item) {
            @Override
            protected void onBindView(View view, int position, final JobListItemEntity data) {
                if (view instanceof JobListItemCompt) {
                    JobListItemCompt compt = (JobListItemCompt) view;
                    compt.hideBottom();
                    compt.setData(data);
                    // A tap opens the job detail screen, passing the row's job id under
                    // "extra_job_id".
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), JobDetailV2Activity.class);
                            intent.putExtra("extra_job_id", data.getId());
                            startActivity(intent);
                        }
                    });
                }

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2-pixel gap below every row.
                outRect.bottom = 2;
            }
        });
        recyclerView.setAdapter(mPostAdapter);
        getList();
    }

    @Override
    protected void onRefreshBegin() {
        mPage = DEFAULT_PAGE_START;
        getList();
    }

    @Override
    protected void onLoadMore() {
        // Advances before the request; if it fails, _onError steps it back so the next load-more
        // asks for the same page.
        mPage++;
        getList();
    }

    private void getList() {
        RepoProvider.getInstance().getCircleSquareRepo().getJobsByCompany(companyId, mPage, DEFAULT_PAGE_SIZE).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                showJobs((List<JobListItemEntity>) o);
            }

            protected void showJobs(List<JobListItemEntity> jobList) {

                // Page 1 replaces the list, and any later page appends to it.
                if (mPage == DEFAULT_PAGE_START) mPostAdapter.clear();
                mPostAdapter.addAll(jobList);

                if (mPage == DEFAULT_PAGE_START) refreshComplete();
                // Only a full page keeps load-more on: 7 rows turn it off, while exactly 10 rows
                // keep it on even if the next page turns out empty.
                boolean enable = jobList.size() == DEFAULT_PAGE_SIZE;
                loadMoreFinish(enable, enable);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);

                // A failed first page just ends the refresh. A failed later page is rolled back,
                // so a failure on page 3 leaves mPage at 2 and the next load-more retries page 3.
                if (mPage == DEFAULT_PAGE_START) refreshComplete();
                else mPage--;
                loadMoreFinish(true, true);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registers the request with the fragment's subscriptions.
                addSubscription(d);
            }
        });
    }
}
