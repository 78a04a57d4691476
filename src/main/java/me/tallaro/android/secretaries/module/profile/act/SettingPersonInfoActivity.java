/*
 * Shows a SettingPersonInfoFragment under a title bar titled by the person_info_title string,
 * creating a new fragment on each request.
 */
package me.tallaro.android.secretaries.module.profile.act;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.SettingPersonInfoFragment;

/**
 * Registers this activity with ARouter under this path, so callers can open it by path string
 * alone. The string must match theirs exactly.
 */
@Route(path = "/me/tallaro/android/secretaries/module/mod_profile/SettingPersonInfoActivity")
public class SettingPersonInfoActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new SettingPersonInfoFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.person_info_title);
    }
}
