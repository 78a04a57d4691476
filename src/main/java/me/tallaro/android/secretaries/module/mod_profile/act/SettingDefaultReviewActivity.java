/*
 * Opens the default-review settings page: it attaches a new fragment for that page and sets the
 * title from a string resource.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.SettingDefaultReviewFragment;

public class SettingDefaultReviewActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        // A new fragment instance is created on each call.
        return new SettingDefaultReviewFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.default_info_title);
    }
}
