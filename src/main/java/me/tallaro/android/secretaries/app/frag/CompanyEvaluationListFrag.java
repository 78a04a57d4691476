/*
 * Shows one category of evaluations in a pull-to-refresh list, fetched 10 per page through
 * getMySelfCompanyEstimate using the base class's mPage counter. outerInit builds the adapter,
 * empty view and dividers, reads the type argument and loads with a loading dialog. Refresh
 * restarts at page 1 and load-more asks for the next page, both without the dialog. Page 1
 * replaces the list, later pages append, and a short page ends load-more.
 */
package me.tallaro.android.secretaries.app.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.profile.CompanyEvaluationEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.InnerCompanyEvaluationListActivity;
import me.tallaro.android.secretaries.app.view.CompanyEvaluationCompt;

public class CompanyEvaluationListFrag extends CMPtrlRecyclerViewFragment {
    private String type;
    private QuickRecyclerAdapter<CompanyEvaluationEntity> recyclerAdapter;

    @Override
    protected void outerInit() {

        recyclerAdapter = new QuickRecyclerAdapter<CompanyEvaluationEntity>(R.layout.item_company_evaluation) {
            @Override
            protected void onBindView(View view, int position, final CompanyEvaluationEntity entity) {
                // Every row gets 30 units of top and bottom padding, scaled by AutoLayoutUtils.
                int padding = AutoLayoutUtils.scale(30);
                view.setPadding(0, padding, 0, padding);
                // setData runs only when the inflated row is a CompanyEvaluationCompt; the click
                // handler is set on any row.
                if (view instanceof CompanyEvaluationCompt) {
                    ((CompanyEvaluationCompt) view).setData(entity);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CompanyEvaluationListFrag.this.getContext(), InnerCompanyEvaluationListActivity.class);
                        // The evaluation's id travels to InnerCompanyEvaluationListActivity under
                        // the key extra_ID.
                        intent.putExtra("extra_ID", entity.getId());
                        CompanyEvaluationListFrag.this.startActivity(intent);
                    }
                });
            }
        };
        // set empty view
        EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText(getString(R.string.evaluated_empty));
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerAdapter.setEmptyView(emptyView);

        recyclerView.setAdapter(recyclerAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line));
        recyclerView.addItemDecoration(itemDecoration);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // type stays null when the fragment was created without arguments; getInstance always
            // supplies them.
            type = arguments.getString("type");
        }
        // The first load is the only one that passes true, so only it shows and dismisses the
        // loading dialog.
        requestData(true);
    }

    @Override
    protected void onRefreshBegin() {
        // Resets to page 1 so the result replaces the list rather than appending to it.
        mPage = 1;
        requestData(false);
    }

    @Override
    protected void onLoadMore() {
        // mPage is raised before the request, and _onError lowers it again if this page fails.
        mPage++;
        requestData(false);
    }

    private void requestData(final boolean showDialog) {
        if (showDialog)
            showLoading();
        RepoProvider.getInstance().getProfileRepo().getMySelfCompanyEstimate(type, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onList((List<CompanyEvaluationEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onList(List<CompanyEvaluationEntity> list) {
                        // On page 1 the old rows are cleared and the pull-to-refresh spinner is
                        // stopped before the new rows are added.
                        if (mPage == 1) {
                            recyclerAdapter.clear();
                            refreshComplete();
                        }

                        recyclerAdapter.addAll(list);

                        // A full page of 10 means more may follow; 7 rows, or 0, end load-more.
                        boolean hasMore = list.size() == 10;
                        loadMoreFinish(hasMore, hasMore);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.showToast(getContext(), message);
                        // A failed later page is requested again on the next load-more.
                        if (mPage > 1) {
                            // Page 1 is never lowered, so a failed refresh retries page 1; a
                            // failed page 3 leaves mPage at 2.
                            mPage--;
                        }
                        refreshComplete();
                        loadMoreFinish(true, true);
                    }

                    @Override
                    protected void _onComplete() {
                        if (showDialog) {
                            dismissLoading();
                        }
                    }
                });
    }

    /**
     * Stores type in the arguments bundle, which outerInit reads back.
     */
    public static Fragment getInstance(String type) {
        CompanyEvaluationListFrag fragment = new CompanyEvaluationListFrag();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

}
