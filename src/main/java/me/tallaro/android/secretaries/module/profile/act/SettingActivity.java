package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.SettingFragment;

/**
 * 设置: hosts SettingFragment, opened from the settings entry of the profile tab.
 */
public class SettingActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new SettingFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.setting_title);
    }
}
