/*
 * Paged list of evaluations for one type, person or company, read from the fragment arguments.
 * requestData asks the profile repo for 10 items per page using the base class's mPage counter:
 * refresh resets it to 1 and load-more increments it. Each row is a BeEvaluatedCompt whose switch
 * calls change to update the evaluation's display flag on the server. The row's local flag is set
 * to the confirmed value on success and reverted on a false result or an error.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.profile.ResumeEvaluatedEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.common.ProfileConstant;
import me.tallaro.android.secretaries.module.mod_profile.view.BeEvaluatedCompt;

/**
 * 谁评价过我，--- 个人 或者 公司
 */
public class BeEvaluatedTypeFrag extends CMPtrlRecyclerViewFragment {
    private int type;                                   // 0-个人，1-公司
    private QuickRecyclerAdapter<ResumeEvaluatedEntity> adapter;

    @Override
    protected void outerInit() {
        // Falls back to PERSION when the argument is absent; getArguments itself must be non-null,
        // which BeEvaluatedFrag's factory ensures.
        type = getArguments().getInt(ProfileConstant.ExtraKey.BE_EVALUATED_TYPE, ProfileConstant.BeEvaluatedType.PERSION);
        EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setEmptyText(getString(R.string.evaluated_empty));
        // The empty view fills the whole list area so its text is shown in place of the rows.
        compt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adapter = new QuickRecyclerAdapter<ResumeEvaluatedEntity>(R.layout.compt_be_evaluated) {
            @Override
            protected void onBindView(View view, final int position, final ResumeEvaluatedEntity t) {
                // The compt_be_evaluated layout's root must be a BeEvaluatedCompt for this cast to
                // succeed.
                BeEvaluatedCompt compt = (BeEvaluatedCompt) view;
                compt.setData(t);
                compt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A request is sent only when the new switch state differs from the
                        // entity's stored flag, so state changes that just reflect the stored
                        // value cost nothing.
                        if(null != t && t.isDisplay() != isChecked) {
                            change(t.getId(), position, isChecked, t.getEvaluateType());
                        }
                    }
                });
            }
        };
        adapter.setEmptyView(compt);
        recyclerView.setAdapter(adapter);
        // The first load happens as soon as the list is set up, without waiting for a pull to
        // refresh.
        requestData();
    }

    @Override
    protected void onRefreshBegin() {
        // Refresh always restarts from page 1, which makes onListLoaded clear the adapter before
        // adding rows.
        mPage = 1;
        requestData();
    }

    private void requestData(){
        RepoProvider.getInstance().getProfileRepo().findResumeEvaluateMe("", type, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onListLoaded((List<ResumeEvaluatedEntity>)o);
                    }

                    protected void onListLoaded(List<ResumeEvaluatedEntity> list) {
                        // Page 1 replaces the rows; later pages are appended to them.
                        if(mPage == 1){
                            adapter.clear();
                        }
                        adapter.addAll(list);
                        if(mPage == 1){
                            refreshComplete();
                        }
                        // A full page of 10 makes both loadMoreFinish flags true, and a shorter
                        // page makes them false; for example, 7 items returns false.
                        boolean negative = list.size() == 10;
                        loadMoreFinish(negative, negative);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        if(mPage == 1){
                            refreshComplete();
                        } else {
                            // A failed later page rolls the counter back: after page 2, a failed
                            // request for page 3 resets mPage to 2, so the next load-more asks for
                            // page 3 again.
                            mPage--;
                        }
                        // After an error both flags are true, the same as after a full page.
                        loadMoreFinish(true, true);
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
     * 修改评价是否显示
     */
    private void change(long id, final int postion, final boolean display, int evaluateType){
        RepoProvider.getInstance().getProfileRepo().updateResumeEvaluateMe(id, evaluateType, display)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onChangeResult((Boolean)o);
                    }

                    // Only success keeps the new state; a false result sets the row back to the
                    // opposite value, and the redraw moves the switch back with it.
                    protected void onChangeResult(Boolean result) {
                        if (result) {
                            adapter.getData().get(postion).setDisplay(display);
                            adapter.notifyDataSetChanged();
                        }else{
                            adapter.getData().get(postion).setDisplay(!display);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // An error also restores the previous state before showing the message, so
                        // the switch never shows a change the server did not confirm.
                        adapter.getData().get(postion).setDisplay(!display);
                        adapter.notifyDataSetChanged();
                        ToastUtils.show(getActivity(), message);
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

    @Override
    protected void onLoadMore() {
        // Advances to the next page before requesting; _onError undoes this when the request
        // fails.
        mPage++;
        requestData();
    }
}
