/*
 * Hosts BindPhoneFragment under a title bar captioned with the bind_phone_all string resource.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.BindPhoneFragment;

public class BindPhoneActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new BindPhoneFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.bind_phone_all);
    }
}
