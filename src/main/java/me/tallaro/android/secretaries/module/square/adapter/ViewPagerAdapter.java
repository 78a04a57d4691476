/*
 * Supplies a ViewPager with a fixed set of three pages. Each page is a UserDetailItemFrag built
 * from its page position.
 */
package me.tallaro.android.secretaries.module.square.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import me.tallaro.android.secretaries.module.square.frag.UserDetailItemFrag;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * The page count is fixed, so getItem is only asked for positions 0 to 2.
     */
    final int PAGE_COUNT = 3;
    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return UserDetailItemFrag.newInstance(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
