/*
 * Shows three collection lists as swipeable tabs. The news, post and topic fragments are added in
 * that order to a FragmentAdapter on the child fragment manager, and the ViewPager using it is
 * linked to an XTabLayout. That order sets tab order and titles.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;

public class CollectedFragment extends BaseFragment {

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_collect;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        // Views are found by hand here instead of through Butter Knife.
        tabLayout = (XTabLayout) contentView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);

        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mAdapter.addFragment(new CollectedNewsFragment(), "大咖资讯");
        mAdapter.addFragment(new CollectedPostFragment(),"岗位收藏");
        mAdapter.addFragment(new CollectedTopicFragment(), "职说收藏");

        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(0);
        // With three pages, an offscreen limit of 2 keeps every page alive whichever tab is
        // showing.
        viewPager.setOffscreenPageLimit(2);
    }
}
