/*
 * Lists recruitment entries in a pull-to-refresh list that loads more as it scrolls, ten per page.
 * outerInit builds the adapter, row spacing and empty view, then fetches the first page. A refresh
 * resets mPage to 1 and a load-more increments it before each request. A page 1 result replaces
 * the adapter's contents and later pages append to them. A full page of ten is taken to mean more
 * may follow.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.profile.RecruitEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.TimeUtils;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.acts.CompanyDetailActivity;

public class RecruitSendFragment extends CMPtrlRecyclerViewFragment {


	private QuickRecyclerAdapter<RecruitEntity> mAdapter;

	@Override
	protected void outerInit() {
		// Each row shows the formatted time, company name and job name, and opens
		// CompanyDetailActivity for that company when tapped.
		mAdapter = new QuickRecyclerAdapter<RecruitEntity>(R.layout.view_item_recruit) {
			@Override
			protected void onBindView(View view, int position, RecruitEntity entity) {
				TextView tvCompany = (TextView) view.findViewById(R.id.tv_company);
				TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
				TextView tvJob = (TextView) view.findViewById(R.id.tv_job);

				tvTime.setText(TimeUtils.formatTime(entity.getTime()));

				tvCompany.setText(entity.getCompanyName());
				tvJob.setText(entity.getRecruitJobName());

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(RecruitSendFragment.this.getContext(), CompanyDetailActivity.class);
						// The detail screen receives the company id together with a fixed goal
						// type of COMPANY.
						intent.putExtra("companyId", entity.getCompanyId());
						intent.putExtra("goalType", "COMPANY");
						RecruitSendFragment.this.startActivity(intent);
					}
				});
			}
		};
		recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.bg_d0d3dc_a40));
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDraw(c, parent, state);
			}


			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Every row except the last gets a 2-pixel bottom gap, letting the list's
				// background colour show as a divider. For 5 items, positions 0 to 3 get 2 and
				// position 4 gets 0.
				if (parent.getChildAdapterPosition(view) == mAdapter.getData().size() - 1) {
					outRect.bottom = 0;
				} else {
					outRect.bottom = 2;
				}
			}
		});

		EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
		emptyView.setEmptyText("暂无新的投递消息");
		emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// The adapter shows this view in place of the list while it holds no data.
		mAdapter.setEmptyView(emptyView);

		recyclerView.setAdapter(mAdapter);


		// The first page is fetched as soon as the list is set up, without waiting for a pull.
		requestData();
	}

	private void requestData() {

		RepoProvider.getInstance().getProfileRepo()
				.recruitIntentionList(mPage, 10)
				.subscribe(new RxSubscribe() {
					@Override
					protected void _onNext(Object o) {
						onListLoaded((List<RecruitEntity>) o);
					}

					protected void onListLoaded(List<RecruitEntity> list) {
						if (mPage == 1) {
							mAdapter.clear();
						}
						mAdapter.addAll(list);

						if (mPage == 1) {
							refreshComplete();
						}
						// Exactly ten items means the page was full, so another page may exist;
						// fewer, including zero, ends load-more. A final page of exactly ten still
						// allows one more request, which then returns fewer and stops.
						boolean hasMore = list.size() == 10 ? true : false;

						loadMoreFinish(hasMore, hasMore);
					}

					@Override
					protected void _onError(String code, String message) {
						ToastUtils.show(getContext(), message);
						// Page 1 ends the pull-to-refresh; a later page steps mPage back so the
						// same page is asked for again.
						if (mPage == 1) {
							refreshComplete();
						} else {
							mPage--;
						}
						// Load-more stays enabled after a failure so the user can retry the same
						// page.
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
	 * Empties the list without making a request and leaves mPage unchanged.
	 */
	public void clearRecord() {
		mAdapter.clear();
	}
}
