/*
 * Hosts five tabs, each an OfferRecListFragment created with its own type code (ALL, ACCEPT, STAY,
 * INVALID, EVALUATE), shown in a ViewPager that is linked to a TabLayout. The first tab is
 * selected at start.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.acts.OfferRecordActivity;

/**
 * Offer记录容器
 */

public class OfferRecordFragment extends BaseFragment<OfferRecordActivity> {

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

        mAdapter = new FragmentAdapter(getChildFragmentManager());
        // The order in which tabs are added fixes both the tab order and their titles. The type
        // codes are the filters the list sends to offerList.
        mAdapter.addFragment(OfferRecListFragment.newInstance("ALL"), "全部");
        mAdapter.addFragment(OfferRecListFragment.newInstance("ACCEPT"), "已接受");
        mAdapter.addFragment(OfferRecListFragment.newInstance("STAY"), "待接受");
        mAdapter.addFragment(OfferRecListFragment.newInstance("INVALID"), "已失效");
        mAdapter.addFragment(OfferRecListFragment.newInstance("EVALUATE"), "已评价");
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // A limit of 5 covers all four neighbouring pages, so every tab's fragment stays alive and
        // keeps its loaded list while the user switches tabs.
        viewPager.setOffscreenPageLimit(5);
    }
}
