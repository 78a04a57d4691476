/*
 * Builds a five-tab comments screen: four CommentsTypeFragment pages that differ only in their
 * "comments_type" argument (0 to 3), followed by a CommentsMyFragment page. The tabs follow the
 * ViewPager through setupWithViewPager, and the adapter titles become the tab labels. Changing the
 * page pauses the shared AudioPlayer, so sound from one tab does not carry into another.
 */
package me.tallaro.android.secretaries.module.comments.frag;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.adapter.FragmentAdapter;

public class CommentsHomeFragment extends BaseFragment{


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter adapter;

    @Override public int getLayoutRes() {
        return R.layout.frag_comments_home;
    }

    @Override protected void init(View view, Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view) {

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.addFragment(getFragment(0), getString(R.string.comments_hot));
        adapter.addFragment(getFragment(1), getString(R.string.company));
        adapter.addFragment(getFragment(2), getString(R.string.life));
        adapter.addFragment(getFragment(3), getString(R.string.nearby));
        adapter.addFragment(new CommentsMyFragment(), getString(R.string.my));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // With five pages and a limit of 4, every other page stays within range of the current
        // one, so no page is destroyed while swiping between tabs.
        viewPager.setOffscreenPageLimit(4);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pauses playback on every page change, so audio from the page just left stops.
                AudioPlayer.getInstance().pause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * The index becomes the "comments_type" argument; paired with the titles above, 0 is hot, 1
     * company, 2 life and 3 nearby.
     */
    private CommentsTypeFragment getFragment(int item) {
        CommentsTypeFragment f = new CommentsTypeFragment();
        Bundle b = new Bundle();
        b.putInt("comments_type", item);
        f.setArguments(b);
        return f;
    }
}
