/*
 * Hosts the search screen: getAttachFragment supplies a new SearchFragment for the base activity,
 * and init adds no setup of its own.
 */
package me.tallaro.android.secretaries.module.search.acts;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.search.frag.SearchFragment;

/**
 * 搜索页面
 **/

public class SearchActivity extends FragmentBaseActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new SearchFragment();
    }

    @Override
    public void init() {

    }
}
