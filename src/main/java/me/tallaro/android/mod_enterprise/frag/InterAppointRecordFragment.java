/*
 * Hosts five tabs, each an InterAppointRecListFragment for one status code: ALL, ACCEPT, STAY,
 * INVALID and EVALUATE. The adapter supplies each page together with its tab title, and the
 * TabLayout takes its tabs from the pager.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.acts.InterAppointRecordActivity;

public class InterAppointRecordFragment extends BaseFragment<InterAppointRecordActivity> {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_inter_appoint_record;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // The child fragment manager is used because the list pages are nested inside this
        // fragment.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mAdapter.addFragment(InterAppointRecListFragment.newInstance("ALL"), "全部");
        mAdapter.addFragment(InterAppointRecListFragment.newInstance("ACCEPT"), "已接受");
        mAdapter.addFragment(InterAppointRecListFragment.newInstance("STAY"), "待接受");
        mAdapter.addFragment(InterAppointRecListFragment.newInstance("INVALID"), "已失效");
        mAdapter.addFragment(InterAppointRecListFragment.newInstance("EVALUATE"), "已评价");
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager creates one tab per adapter page and takes each tab's text from the
        // title passed to addFragment.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // A limit of 5 is at least the 4 off-screen pages, so every tab stays alive when swiping
        // and does not reload because it was recreated.
        viewPager.setOffscreenPageLimit(5);
    }
}
