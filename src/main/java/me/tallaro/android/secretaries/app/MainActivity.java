package me.tallaro.android.secretaries.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.activity.BaseActivity;
import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.frag.CircleFragment;
import me.tallaro.android.secretaries.app.frag.FinderFragment;
import me.tallaro.android.secretaries.app.frag.IndexFragment;
import me.tallaro.android.secretaries.app.frag.MessageFragment;
import me.tallaro.android.secretaries.app.frag.ProfileFragment;
import me.tallaro.android.secretaries.app.frag.PublishFragment;
import me.tallaro.android.secretaries.app.intr.FragmentBundleUpdateCallback;
import me.tallaro.android.secretaries.module.zhi.ZhiContainerFragment;

/**
 * Main screen: the tabs of the program, one pager page each. Tab 2 (zhi) takes a Bundle with
 * "parent_index" from the home feed; the publish tab sends the user back to tab 1 (circle).
 */
public class MainActivity extends BaseActivity {

    private ViewPager viewPager;

    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.main_view_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tab_layout);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        // Positions are fixed: 1 is the circle tab PublishFragment returns to, 2 the zhi tab that
        // IndexFragment opens with a bundle.
        addTab(adapter, new IndexFragment(), R.string.main_tab_index);
        addTab(adapter, new CircleFragment(), R.string.main_tab_circle);
        addTab(adapter, new ZhiContainerFragment(), R.string.main_tab_zhi);
        addTab(adapter, new PublishFragment(), R.string.main_tab_publish);
        addTab(adapter, new FinderFragment(), R.string.main_tab_finder);
        addTab(adapter, new MessageFragment(), R.string.main_tab_message);
        addTab(adapter, new ProfileFragment(), R.string.main_tab_profile);
        // Every page stays built: a lazy page dropped before it was shown would set up its
        // destroyed view, and a rebuilt PublishFragment would open the publish screen though its
        // tab was not tapped.
        viewPager.setOffscreenPageLimit(mFragments.size() - 1);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void addTab(FragmentAdapter adapter, Fragment fragment, int titleRes) {
        mFragments.add(fragment);
        adapter.addFragment(fragment, getString(titleRes));
    }

    public void setCurrentTab(int index) {
        viewPager.setCurrentItem(index, false);
    }

    /**
     * Switches to the tab, then hands the bundle to its fragment when it takes one.
     */
    public void setCurrentTab(int index, Bundle bundle) {
        setCurrentTab(index);
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        pagerAdapter.startUpdate(viewPager);
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, index);
        pagerAdapter.finishUpdate(viewPager);
        if (fragment instanceof FragmentBundleUpdateCallback && fragment.getView() != null) {
            ((FragmentBundleUpdateCallback) fragment).updateBundle(bundle);
        }
    }
}
