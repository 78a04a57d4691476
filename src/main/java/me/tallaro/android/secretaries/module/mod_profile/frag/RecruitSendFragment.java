/*
 * Lists the recruitment entries sent to the user in pages of 10, inside the pull-to-refresh list
 * from CMPtrlRecyclerViewFragment. outerInit builds the adapter, the row spacing and the empty
 * view, then makes the first request. A refresh resets mPage to 1, and a load-more increments it,
 * before each calls requestData. The callbacks of requestData read mPage again to decide whether
 * to replace the rows or append to them.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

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

/**
 * 招聘投递信息
 */
public class RecruitSendFragment extends CMPtrlRecyclerViewFragment {
    private QuickRecyclerAdapter<RecruitEntity> mAdapter;

    @Override
    protected void outerInit() {
        mAdapter = new QuickRecyclerAdapter<RecruitEntity>(R.layout.view_item_recruit) {
            @Override
            protected void onBindView(View itemView, int position, RecruitEntity entity) {
                TextView companyView = (TextView) itemView.findViewById(R.id.tv_company);
                TextView timeView = (TextView) itemView.findViewById(R.id.tv_time);
                TextView jobView = (TextView) itemView.findViewById(R.id.tv_job);
                timeView.setText(TimeUtils.formatTime(entity.getTime()));
                companyView.setText(entity.getCompanyName());
                jobView.setText(entity.getRecruitJobName());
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
                int position = parent.getChildAdapterPosition(view);
                // A 2 px gap separates rows, with none under the last one. With 5 rows, positions
                // 0 to 3 get 2 px and position 4 gets 0.
                if (position == mAdapter.getData().size() - 1) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = 2;
                }
            }
        });
        EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setEmptyText("暂无新的投递消息");
        // The empty view is full size, so its message fills the list area while there are no rows.
        compt.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(compt);
        recyclerView.setAdapter(mAdapter);

        requestData();
    }

    private void requestData() {
        RepoProvider.getInstance().getProfileRepo().recruitIntentionList(mPage, 10).subscribe(new RxSubscribe<List<RecruitEntity>>() {
            @Override
            protected void _onNext(List<RecruitEntity> recruitEntities) {
                handleList(recruitEntities);
            }

            protected void handleList(List<RecruitEntity> data) {
                if (mPage == 1) {
                    mAdapter.clear();
                }
                mAdapter.addAll(data);
                if (mPage == 1) {
                    refreshComplete();
                }
                // loadMoreFinish gets true only for a full page of 10, e.g. 10 rows give true and
                // 7 rows give false; this is the only signal that more entries may follow.
                loadMoreFinish(data.size() == 10, data.size() == 10);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                if (mPage == 1) {
                    refreshComplete();
                } else {
                    // A failed later page steps mPage back so the next load-more asks for the same
                    // page again. For example, page 3 fails, mPage returns to 2, and the next
                    // onLoadMore requests page 3.
                    mPage--;
                }
                // After an error both flags are true, as for a full page, so the list is treated
                // as still having more to load.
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
        // mPage must be set before requestData runs, because the request and its callbacks all
        // read this shared field.
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        mPage++;
        requestData();
    }

    /**
     * Only the shown rows are dropped. mPage is left unchanged, so the next load-more continues
     * from the current page.
     */
    public void clearRecord() {
        mAdapter.clear();
    }
}
