/*
 * Hosts MasterResultFrag under a title bar captioned with the master_authentication string
 * resource.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.MasterResultFrag;

public class MasterResultActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new MasterResultFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.master_authentication);
    }
}
