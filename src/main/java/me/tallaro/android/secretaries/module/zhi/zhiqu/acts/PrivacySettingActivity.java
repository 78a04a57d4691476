/*
 * Screen that hosts a new PrivacySettingFragment, with title-bar spacing turned off and the title
 * taken from the setting string resource.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.frag.PrivacySettingFragment;

public class PrivacySettingActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new PrivacySettingFragment();
    }

    @Override
    public void init() {
        setTitleBarSpace(false);
        // Uses the resource-id overload of setCmTitle, unlike screens that call getString first.
        setCmTitle(R.string.setting);
    }
}
