/*
 * Hosts AccountAndSafeFragment under a title bar captioned with the account_and_safe string.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.AccountAndSafeFragment;

public class AccountAndSafeActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        // Each call returns a new fragment instance and does not keep a reference to it.
        return new AccountAndSafeFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.account_and_safe);
    }
}
