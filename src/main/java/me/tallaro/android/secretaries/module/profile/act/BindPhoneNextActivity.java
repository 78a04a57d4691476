/*
 * Hosts BindPhoneNextFragment under a title bar captioned with the update_bind string resource.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.BindPhoneNextFragment;

public class BindPhoneNextActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new BindPhoneNextFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.update_bind);
    }
}
