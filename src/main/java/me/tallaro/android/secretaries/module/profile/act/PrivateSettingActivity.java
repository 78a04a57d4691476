/*
 * Shows the private settings fragment under a title bar titled with profile_private.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.PrivateSettingFragment;

public class PrivateSettingActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        // Builds a new fragment on every call rather than keeping one.
        return new PrivateSettingFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.profile_private);
    }

}
