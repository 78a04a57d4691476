/*
 * Screen that hosts a new SelectActivityCoverFrgment, titled from the select_activity_cover string
 * resource.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.frag.SelectActivityCoverFrgment;

public class SelectActivityCoverActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        // Returns a new fragment instance on each call.
        return new SelectActivityCoverFrgment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.select_activity_cover));
    }
}
