/*
 * Shows the personal-information settings page by attaching a new fragment and setting its title.
 * The Route annotation registers the activity under a path with the ARouter library, so it can be
 * opened by that path string as well as by its class.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.SettingPersonInfoFragment;

/**
 * 个人信息
 */
@Route(path = "/me/tallaro/android/secretaries/module/mod_profile/SettingPersonInfoActivity")
public class SettingPersonInfoActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        // A new fragment instance is created on each call; none is kept by the activity.
        return new SettingPersonInfoFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.person_info_title);
    }
}
