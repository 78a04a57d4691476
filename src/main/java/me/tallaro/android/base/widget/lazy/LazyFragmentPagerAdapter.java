package me.tallaro.android.base.widget.lazy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A fragment pager adapter for LazyViewPager.
 */
public abstract class LazyFragmentPagerAdapter extends FragmentPagerAdapter {

    /** Marks a page fragment that should be made only when its page is shown. */
    public interface Laziable {
    }

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public abstract Fragment getItem(int position);
}
