/*
 * Hosts AboutMeFragment under a title bar captioned with the about_me string.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.AboutMeFragment;

public class AboutMeActivity extends FragmentTitleActivity {

    /**
     * Each call creates a new fragment instance.
     */
    @Override
    public BaseFragment getAttachFragment() {
        return new AboutMeFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.about_me);
    }
}
