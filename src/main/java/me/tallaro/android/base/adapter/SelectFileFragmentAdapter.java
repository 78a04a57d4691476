package me.tallaro.android.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import me.tallaro.android.base.dialog.NameItem;

/**
 * Pager adapter over parallel lists: page i shows fragment i under title i. A title is shown by
 * its name when it is a NameItem, else by its text.
 */
public class SelectFileFragmentAdapter<F extends Fragment, T> extends FragmentPagerAdapter {

    private final List<? extends T> mTitles;
    private final List<? extends F> mFragments;

    public SelectFileFragmentAdapter(FragmentManager fm, List<? extends T> titles, List<? extends F> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        T title = mTitles.get(position);
        return title instanceof NameItem ? ((NameItem) title).getName() : String.valueOf(title);
    }
}
