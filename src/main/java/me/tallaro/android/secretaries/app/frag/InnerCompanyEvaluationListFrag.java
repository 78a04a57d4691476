/*
 * Shows one company evaluation: a header switch view and, under it, a list of per-dimension
 * reviews. The data is loaded once, using the long "extra_ID" from the hosting activity's intent.
 * The loaded entity is kept in a field that the switch listener reads, so the switch does nothing
 * until data arrives. Toggling the switch asks the repository to open or close the evaluation and
 * reflects the answer. The title bar's right text opens a complaint screen; it is blanked once a
 * complaint exists or a ComplaintSentEvent arrives.
 */
package me.tallaro.android.secretaries.app.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.enterprise.EvaluationTempleEntity;
import me.tallaro.android.base.entity.profile.BeEvaluatedCompanyEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AllegePublishActivity;
import me.tallaro.android.secretaries.app.InnerCompanyEvaluationListActivity;
import me.tallaro.android.secretaries.app.event.ComplaintSentEvent;
import me.tallaro.android.secretaries.app.view.CompanyEvaluationItemCompt;
import me.tallaro.android.secretaries.app.view.EvaluationSwitchCompt;
import me.tallaro.android.secretaries.module.letter.acts.LetterGradeDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InnerCompanyEvaluationListFrag extends CMPtrlRecyclerViewFragment<InnerCompanyEvaluationListActivity> {
    private QuickRecyclerAdapter<BeEvaluatedCompanyEntity> companyAdapter;
    /**
     * Stays null until requestData succeeds; the switch listener returns early while it is null.
     */
    private BeEvaluatedCompanyEntity beEvaluatedCompanyEntity;
    /**
     * Starts at the fragment's creation time so items bound before the response still get a
     * reference time; bindData replaces it with the result's getGmtCreate, and each item receives
     * it through setData.
     */
    private long startEvaluationTime = System.currentTimeMillis();
    private EvaluationSwitchCompt headerView;
    private CompoundButton.OnCheckedChangeListener changeListener;

    @Override
    protected void outerInit() {
        companyAdapter = new QuickRecyclerAdapter<BeEvaluatedCompanyEntity>(R.layout.item_inner_company_evaluation) {
            @Override
            protected void onBindView(View view, int position, final BeEvaluatedCompanyEntity entity) {
                CompanyEvaluationItemCompt compt = (CompanyEvaluationItemCompt) view;
                compt.showTime();
                compt.setData(entity, InnerCompanyEvaluationListFrag.this.startEvaluationTime);
                // The detail screen opens only when the entity has estimate details; they are
                // passed as a JSON string together with the star count.
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<EvaluationTempleEntity> estimateDetail = entity.getEstimateDetail();
                        if (!ListUtils.isEmpty(estimateDetail)) {
                            LetterGradeDetailActivity.intent(InnerCompanyEvaluationListFrag.this.getContext(), new Gson().toJson(estimateDetail), entity.getStarNum(), "综合评价");
                        }
                    }
                });
            }
        };
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds scaled bottom spacing under every child the RecyclerView lays out,
                // including the header view.
                outRect.bottom = AutoLayoutUtils.scaleSize(20);
            }
        });
        headerView = new EvaluationSwitchCompt(getContext());
        changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // the evaluation has not been loaded yet
                if (beEvaluatedCompanyEntity == null) {
                    return;
                }
                change(beEvaluatedCompanyEntity.getId(), isChecked);
            }
        };
        headerView.setOnCheckedChangeListener(changeListener);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header fills the width and wraps its
        // height.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        companyAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(companyAdapter);
        requestData();
        setNeedRefresh(false);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in outerInit so that events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void onRefreshBegin() {
        // ignore
    }

    @Override
    protected void onLoadMore() {
        // ignore
    }

    /**
     * Runs after a complaint is sent: the header switches to its observer state, the switch is
     * unchecked, and the complaint entry is blanked.
     */
    @Subscribe
    public void onSubscribe(ComplaintSentEvent event) {
        headerView.showObserver();
        headerView.setCheck(false);
        initTitleBar(true);
    }

    private void requestData() {
        // A missing "extra_ID" extra falls back to 0.
        RepoProvider.getInstance().getProfileRepo().getMyEstimate(getActivity().getIntent().getLongExtra("extra_ID", 0L))
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object result) {
                        bindData((BeEvaluatedCompanyEntity) result);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(InnerCompanyEvaluationListFrag.this.getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                    }

                    // Stores the result for the switch listener and updates the header. The review
                    // list is replaced only when the response has reviews, so an empty list leaves
                    // the adapter as it was.
                    protected void bindData(BeEvaluatedCompanyEntity result) {
                        beEvaluatedCompanyEntity = result;
                        startEvaluationTime = result.getGmtCreate();
                        headerView.setCheck(result.isDisplay());
                        headerView.setData(result);
                        List<BeEvaluatedCompanyEntity> empDimReview = result.getEmpDimReview();
                        if (!ListUtils.isEmpty(empDimReview)) {
                            companyAdapter.setDataList(empDimReview);
                        }
                        // Any non-zero complaint status blanks the complaint text; only a status
                        // of 0 keeps it.
                        InnerCompanyEvaluationListFrag.this.initTitleBar(result.getComplainStatus() != 0);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the disposable to the fragment through addSubscription.
                        InnerCompanyEvaluationListFrag.this.addSubscription(d);
                    }
                });
    }

    /**
     * With applyGone true the right text becomes empty, but the click listener is still installed
     * either way. The complaint screen gets the same id under the key "extra_id" and the type
     * "type_company".
     */
    private void initTitleBar(boolean applyGone) {
        CmTitleBar titleBar = getActivityCallback().getTitleBar();
        titleBar.setRightText(applyGone ? "" : "申诉");
        titleBar.setOnRightTextListener(new CmTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                Intent intent = new Intent(InnerCompanyEvaluationListFrag.this.getContext(), AllegePublishActivity.class);
                intent.putExtra("extra_id", InnerCompanyEvaluationListFrag.this.getActivity().getIntent().getLongExtra("extra_ID", 0L));
                intent.putExtra("extra_type", "type_company");
                InnerCompanyEvaluationListFrag.this.startActivity(intent);
            }
        });
    }

    /**
     * The loading indicator is shown first and is dismissed only in _onComplete.
     */
    private void change(long id, final boolean isChecked) {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().openOrCloseEstimate(id).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object result) {
                handleCheck((Boolean) result);
            }

            protected void handleCheck(Boolean result) {
                // The switch takes the Boolean the server returns, not the value the user picked.
                headerView.setCheck(result);
            }

            @Override
            protected void _onError(String code, String msg) {
                // Puts the switch back to its state before the toggle: if the user turned it on
                // (isChecked true) and the call fails, setCheck(false) is called.
                headerView.setCheck(!isChecked);
                ToastUtils.show(InnerCompanyEvaluationListFrag.this.getActivity(), msg);
            }

            @Override
            protected void _onComplete() {
                InnerCompanyEvaluationListFrag.this.dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registered like the load request so that this call is tracked with the
                // fragment's other subscriptions.
                InnerCompanyEvaluationListFrag.this.addSubscription(d);
            }
        });
    }
}
