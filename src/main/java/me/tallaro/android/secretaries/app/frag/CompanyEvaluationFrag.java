/*
 * Builds a tabbed pager of evaluation lists from the server's categories. init creates the adapter
 * and requests the categories. Each returned TypeEntity becomes a CompanyEvaluationListFrag for
 * its type, labelled with its title. The adapter is attached to the pager and the tabs are linked
 * only after every page is added, and an empty result closes the host activity.
 */
package me.tallaro.android.secretaries.app.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.entity.profile.TypeEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;

public class CompanyEvaluationFrag extends BaseFragment {

    private ViewPager viewPager;
    private XTabLayout tabLayout;
    private FragmentAdapter mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_company_evaluation;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        tabLayout = (XTabLayout) contentView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        // The child fragment manager owns the list pages, since they live inside this fragment.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        requestTab();
    }

    private void requestTab() {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getEstimateKey()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onList((List<TypeEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onList(List<TypeEntity> list) {
                        // Null or empty categories leave nothing to show, so the host activity is
                        // finished.
                        if (CollectionUtils.isEmpty(list)) {
                            getActivity().finish();
                            return;
                        }
                        for (TypeEntity entity : list) {
                            mAdapter.addFragment(CompanyEvaluationListFrag.getInstance(entity.getType()), entity.getTitle());
                        }


                        viewPager.setAdapter(mAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                        viewPager.setCurrentItem(0);
                        // Keeps every page alive: 4 tabs give a limit of 3. With one tab the limit
                        // is 0, which ViewPager raises to its default of 1.
                        viewPager.setOffscreenPageLimit(list.size() - 1);

                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // On error only a toast appears, and the pager stays without an adapter.
                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }
}
