/*
 * Shows a vertical list of credit-score upgrade entries fetched from the profile repository. init
 * gives the RecyclerView a single-layout adapter and a decoration that draws a divider under each
 * row, then starts the request. showScoreUpgradeList hands the response to the adapter only when
 * the list is non-empty. A loading indicator is shown before the request and dismissed in the
 * completion callback, and the subscription is registered with the base fragment through
 * addSubscription.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.ScoreUpgradeEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.CreditScoreUpgradeComponent;

public class CreditScoreUpgradeFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in init before requestData runs, so it is already assigned when showScoreUpgradeList
     * receives a response.
     */
    private QuickRecyclerAdapter<ScoreUpgradeEntity> recyclerAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_credit_score_upgrade;
    }

    @Override
    protected void init(View fragRootView, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row inflates the credit score upgrade item layout. Only rows whose root view is a
        // CreditScoreUpgradeComponent receive the entity and the padding; other views are left as
        // inflated.
        recyclerAdapter = new QuickRecyclerAdapter<ScoreUpgradeEntity>(R.layout.view_item_recycler_credit_score_upgrade) {

            @Override
            protected void onBindView(View view, int position, ScoreUpgradeEntity data) {
                if (view instanceof CreditScoreUpgradeComponent) {
                    ((CreditScoreUpgradeComponent) view).setData(data);
                    // AutoLayoutUtils.scale converts the design value 30 to the current screen's
                    // scale. The same value is applied on the left and right, and vertical padding
                    // is set to zero.
                    int padding = AutoLayoutUtils.scale(30);
                    view.setPadding(padding, 0, padding, 0);
                }
            }
        };

        // onDrawOver runs after the children are drawn, so the dividers appear on top of them. It
        // draws one line per child currently attached to the RecyclerView, not one per data item.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // By default the divider spans the RecyclerView's content area, from its left
                // padding to its width minus its right padding.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                int childCount = parent.getChildCount();
                // A new Paint is built on every draw pass, using the color resource rgb_01_a8.
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(R.color.rgb_01_a8));
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The line starts just below the child's bottom edge plus its bottom margin
                    // and ends one pixel lower. For example, a child ending at y=200 with no
                    // margin gives top 200 and bottom 201.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + 1;

                    // the divider starts below the grade name when the item has one
                    View gradeNameTxt = child.findViewById(R.id.tv_grade_name);
                    if (gradeNameTxt != null) {
                        // Both positions are taken in screen coordinates and subtracted, so left
                        // becomes the label's x offset inside the RecyclerView. For example, a
                        // label at screen x 150 in a parent at 20 gives left 130.
                        int[] location = new int[]{0, 0};
                        int[] parentLocation = new int[]{0, 0};
                        gradeNameTxt.getLocationOnScreen(location);
                        parent.getLocationOnScreen(parentLocation);
                        left = location[0] - parentLocation[0];
                    }
                    c.drawLine(left, top, right, bottom, paint);
                }
            }

        });
        recyclerView.setAdapter(recyclerAdapter);

        // The request starts only after the adapter is attached, so the first response has a list
        // to fill.
        requestData();
    }

    private void requestData() {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getCreditScoreList()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        // The base subscriber delivers the payload as Object, so it is cast
                        // unchecked to a list of ScoreUpgradeEntity.
                        showScoreUpgradeList((List<ScoreUpgradeEntity>) data);
                    }

                    @Override
                    protected void _onError(String code, String errMsg) {
                        // A failure is reported only as a toast carrying the server message; the
                        // adapter keeps whatever rows it already had.
                        ToastUtils.show(getContext(), errMsg);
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

    protected void showScoreUpgradeList(List<ScoreUpgradeEntity> data) {
        // When ListUtils.isEmpty reports the result empty, the adapter is left unchanged rather
        // than cleared.
        if (!ListUtils.isEmpty(data)) {
            recyclerAdapter.setDataList(data);
        }
    }

}
