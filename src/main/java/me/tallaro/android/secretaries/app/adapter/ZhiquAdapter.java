/*
 * Supplies a pager with five fragment pages built on demand: page 0 is a text fragment, page 1 an
 * image fragment and every other page a video fragment, each given the same fixed text. Because
 * every item reports POSITION_NONE, a data-set change makes the pager drop and rebuild all pages.
 */
package me.tallaro.android.secretaries.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import me.tallaro.android.secretaries.app.frag.OverlapImageFragment;
import me.tallaro.android.secretaries.app.frag.OverlapTextFragment;
import me.tallaro.android.secretaries.app.frag.OverlapVideoFragment;

public class ZhiquAdapter extends FragmentStatePagerAdapter {

    public ZhiquAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 2, 3 and 4 all fall through to OverlapVideoFragment, since only 0 and 1 are
        // tested.
        return position == 0 ? OverlapTextFragment.newInstance("福福福福福福福福福福福福福啦啦啦啦了啦啦啦啦啦啦啦啦jjjjjjjjjjjjjjj事实上事实上事实上所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所") : position == 1 ? OverlapImageFragment.newInstance("福福福福福福福福福福福福福啦啦啦啦了啦啦啦啦啦啦啦啦jjjjjjjjjjjjjjj事实上事实上事实上所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所") : OverlapVideoFragment.newInstance("福福福福福福福福福福福福福啦啦啦啦了啦啦啦啦啦啦啦啦jjjjjjjjjjjjjjj事实上事实上事实上所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所所");
    }

    @Override
    public int getCount() {
        return 5;
    }

    private boolean mIsUpdate;

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }
}
