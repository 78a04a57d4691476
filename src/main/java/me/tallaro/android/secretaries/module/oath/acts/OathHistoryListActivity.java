/*
 * Shows the oath history list fragment under the history title, with no arguments passed in.
 */
package me.tallaro.android.secretaries.module.oath.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.frag.OathHistoryListFragment;

/**
 * 誓约历史列表界面
 */
public class OathHistoryListActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        // A new fragment with no arguments is returned on each call.
        return new OathHistoryListFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.oath_history_title);
    }
}
