/*
 * Pages through a caller-supplied list of fragments, labelling each tab with the string at the
 * same index.
 */
package me.tallaro.android.secretaries.work.secretdisk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SelectFileFragmentAdapter extends FragmentPagerAdapter {

    private List<String> data;
    private List<Fragment> dataFragment;

    public SelectFileFragmentAdapter(FragmentManager fm, List<String> data, List<Fragment> fragmentList) {
        super(fm);
        this.data = data;
        this.dataFragment = fragmentList;

    }

    @Override
    public Fragment getItem(int position) {
        return dataFragment.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the title list, so it must not exceed the fragment list's size, or
        // getItem throws for the extra positions.
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position);
    }
}
