/*
 * Feeds a view pager with two read-statistics pages built from one ReadStatisticsEntity, taking
 * the page count and tab labels from the supplied title list. getItem creates each page's fragment
 * the first time it is asked for. It passes that fragment the same statistics object plus the page
 * index in its arguments, and reuses the fragment on later calls.
 */
package me.tallaro.android.secretaries.work.secretdisk.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import me.tallaro.android.secretaries.work.secretdisk.data.ReadStatisticsEntity;
import me.tallaro.android.secretaries.work.secretdisk.frag.ReadStatisticsFragment;

public class ReadStatisticsFragmentAdapter extends FragmentPagerAdapter {

    private List<String> title;
    private ReadStatisticsEntity dataList;
    /**
     * Page fragments are cached here and created lazily in getItem, so repeated calls for one
     * position return the same instance; position 1 uses this field.
     */
    private ReadStatisticsFragment notReadFragemnt;//未读列表
    private ReadStatisticsFragment readFragemnt;//已读列表

    public ReadStatisticsFragmentAdapter(FragmentManager fm, List<String> title, ReadStatisticsEntity datalist) {
        super(fm);
        this.title = title;
        this.dataList=datalist;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        switch (position) {
            case 0://已读列表
                if (readFragemnt == null) {
                    readFragemnt = new ReadStatisticsFragment();
                    Bundle bundle = new Bundle();
                    // The page index tells the shared fragment class which member list to show: 0
                    // here, 1 in the next case.
                    bundle.putInt("read_state",position);
                    bundle.putParcelable("read_member", dataList);
                    readFragemnt.setArguments(bundle);
                }
                f = readFragemnt;
               break;
            case 1://未读列表
                if (notReadFragemnt == null) {
                    notReadFragemnt = new ReadStatisticsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("read_state",position);
                    bundle.putParcelable("read_member", dataList);
                    notReadFragemnt.setArguments(bundle);
                }
                f = notReadFragemnt;
                break;
            // Any position other than 1 maps to the cached position-0 fragment; if it is created
            // here, its arguments carry only the statistics object.
            default://已读列表
                if (readFragemnt == null) {
                    readFragemnt = new ReadStatisticsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("read_member", dataList);
                    readFragemnt.setArguments(bundle);
                }
                f = readFragemnt;
                break;
        }
        return f;

    }

    @Override
    public int getCount() {
        // The title list size sets the number of pages, so a list longer than two sends the extra
        // positions through the default case.
        return title.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }
}
