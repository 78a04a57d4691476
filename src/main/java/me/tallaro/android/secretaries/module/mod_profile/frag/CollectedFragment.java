/*
 * Builds a tabbed screen of three favorites lists, news, job posts and topics, each a child
 * fragment paged by a ViewPager whose tabs come from a TabLayout. The titles passed to addFragment
 * become the tab labels through setupWithViewPager.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;

public class CollectedFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter mAdapter;


    @Override
    public int getLayoutRes() {
        return R.layout.frag_collect;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        tabLayout = (TabLayout)view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager)view.findViewById(R.id.viewPager);
        // The child fragment manager keeps the pages tied to this fragment, not to the host
        // activity.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mAdapter.addFragment(new CollectedNewsFragment(), "大咖资讯");
        mAdapter.addFragment(new CollectedPostFragment(), "岗位收藏");
        mAdapter.addFragment(new CollectedTopicFragment(), "话题收藏");
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // A limit of 2 on either side of the current page keeps all three pages alive at once, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
    }
}
