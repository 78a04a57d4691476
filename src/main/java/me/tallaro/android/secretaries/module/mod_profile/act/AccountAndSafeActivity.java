/*
 * Hosts an AccountAndSafeFragment for the account and security screen, with the title bar text
 * taken from the account_and_safe string resource.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.AccountAndSafeFragment;

//账号与安全界面
public class AccountAndSafeActivity extends FragmentTitleActivity {

    /**
     * A new fragment instance is created each time the base activity asks for one, so nothing is
     * shared between calls.
     */
    @Override
    public BaseFragment getAttachFragment() {
        return new AccountAndSafeFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.account_and_safe);
    }
}
