/*
 * Hosts MasterApplyFrag under a title bar captioned with the master_apply_sumbit string resource.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.MasterApplyFrag;

public class MasterApplyActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new MasterApplyFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.master_apply_sumbit);
    }
}
