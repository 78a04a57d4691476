/*
 * Builds a tabbed list of masters grouped by tag. init loads the tag list from the zhide
 * repository and adds a leading 全部大咖 tab. initTab then creates one MasterListFragment per entry
 * and wires the pager and tab layout together. When the load fails, it still builds a single 全部大咖
 * tab, so the screen gets at least one page.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.SelectFileFragmentAdapter;
import me.tallaro.android.base.entity.zhi.BigShotSortEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterContainerActivity;

public class MasterContainerFragment extends BaseFragment<MasterContainerActivity> {

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_list;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The loading indicator shown here is dismissed in _onComplete.
        showLoading();
        RepoProvider.getInstance().getZhideRepo().getMasterTags()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The response arrives as Object and is cast unchecked to the tag list.
                        showTags((List<BigShotSortEntity>) o);
                    }

                    protected void showTags(List<BigShotSortEntity> list) {
                        // A null or empty response still yields a mutable list, so the default tab
                        // can be added.
                        if (ListUtils.isEmpty(list)) {
                            list = new ArrayList<>();
                        }
                        // Only the title is set on the default entity; its id keeps the entity's
                        // default value.
                        BigShotSortEntity entity = new BigShotSortEntity();
                        entity.setTitle("全部大咖");
                        // Inserted at index 0 so the all-masters tab comes first; for example,
                        // tags A, B become [全部大咖, A, B].
                        list.add(0, entity);
                        initTab(list);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                        List<BigShotSortEntity> list = new ArrayList<>();
                        BigShotSortEntity entity = new BigShotSortEntity();
                        entity.setTitle("全部大咖");
                        list.add(entity);
                        initTab(list);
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

    private void initTab(List<BigShotSortEntity> list) {
        List<MasterListFragment> lFrags = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Fragments are built in list order, so page i matches tab i.
            lFrags.add(MasterListFragment.getInstanceWithTagId(list.get(i).getId()));
        }
        // Uses 0 (scrollable) for more than four tabs and 1 (fixed) otherwise. For example, four
        // tags plus the default make five entries, which gives scrollable.
        tabLayout.setTabMode(list.size() > 4 ? 0 : 1);
        SelectFileFragmentAdapter<MasterListFragment, BigShotSortEntity> adapter = new SelectFileFragmentAdapter<>(
                getChildFragmentManager(),
                list,
                lFrags);
        viewPager.setAdapter(adapter);
        // Keeps every page alive off screen, so switching tabs does not recreate list fragments;
        // memory use grows with the tag count.
        viewPager.setOffscreenPageLimit(list.size());
        // Called after setAdapter, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }
}
