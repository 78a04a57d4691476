/*
 * Hosts two tabs, activities the user joined and activities the user started, each a list fragment
 * in a ViewPager. The tab layout is linked to the pager so the titles come from the adapter and
 * tab taps switch pages.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;

/**
 * 我的活动 Fragment
 */
public class MineZhiquFragment extends BaseFragment {

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_mine_zhiqu;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        tabLayout = (XTabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager ties both list fragments to this fragment rather than to the
        // activity.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        // Tab order follows insertion: index 0 is joined activities and index 1 is started
        // activities.
        mAdapter.addFragment(new MineZhiquListFragment(), "我参与的活动");
        mAdapter.addFragment(new MinePublishZhiquListFragment(), "我发起的活动");
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the joined-activities tab.
        viewPager.setCurrentItem(0);
        // A limit of 2 covers both pages, so switching tabs keeps each list loaded instead of
        // recreating it.
        viewPager.setOffscreenPageLimit(2);
    }

}
